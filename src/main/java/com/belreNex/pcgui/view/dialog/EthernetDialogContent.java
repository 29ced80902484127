/*
 * Edits the settings of one Ethernet-type port, or a group of ports, in a control dialog, backed
 * by an EthernetDialogModel whose AID may be ETH, HSL, COLAN, ETHCPE or LAG. jbInit builds the
 * fixed layout once. setModelObject prunes the mode, priority and scheduler lists and places the
 * egress-limit widgets. getFromModel builds the limit-size lists by product, TL1 version and port
 * kind, then loads every widget from the model. changeEnabled, setComponetsByLAG and setLAGTemplet
 * keep enabled and visible states in step with the model and the selected LAG. The check methods
 * and their message twins vet the input, and performEdit copies each widget back into the model
 * and calls its performEdit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.mlenum.EthInLimitType;
import com.belreNex.mlenum.EthLearningType;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.EthPriority;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.OamEfmMode;
import com.belreNex.mlenum.SchedulerType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.dialog.EthernetDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.pcgui.view.logic.RedRenderer;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import com.belreNex.mlenum.QoSType;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.metalight.logic.LAGStatus;
import com.belreNex.pcgui.model.DialogModel;
import java.text.MessageFormat;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.belreNex.version.MLSupport;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import com.belreNex.mlenum.Feature;
import com.dalmetro.metalight.IVLAN;
import java.util.List;
import java.util.StringTokenizer;
import com.belreNex.mlenum.Erates;
import javax.swing.DefaultComboBoxModel;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;

public class EthernetDialogContent extends InnerDialogContent {
	
	/**
	 * Sentinel for "nothing chosen" in the limit-size combos. rendererSizeLimit draws it as a
	 * blank cell. hasInputErrors and getInputErrorMessage treat it as a missing coarse value. They
	 * compare with equals against new Integer(-1), so any Integer holding -1 in a list behaves the
	 * same as this object.
	 */
	private final static Integer NULL_SELECTION_OBJECT = new Integer(-1);
	private final static String COMMA 	 = ",";
	private final static String EMPTY 	 = "";
	private final static String AMPERSENT   = "&";
	/**
	 * The only entry put into comboboxPorts when the edited port is its own LLCF trigger
	 * (isMyselfTrigger), so no real port can then be picked as a trigger.
	 */
	private final static String NONE        = "None";
	
	/**
	 * Last flag passed to changeEnabled, and null until that first call. needWarning,
	 * getWarningMessage, hasInputErrors and the error-message methods unbox it, so changeEnabled
	 * must run before them. setAllFiledEnabled(true) replays it through changeEnabled.
	 */
	private Boolean enabled;

    /**
     * Only ever disables the EFM check box, and only for a half-duplex mode. It never turns the
     * box back on; that happens in changeEnabled. hasInputErrors separately blocks half duplex
     * with EFM checked, so both paths guard the same rule.
     */
    void comboboxModeItemStateChanged(ItemEvent evt) {
        if (((EthMode) comboboxMode.getEnumValue()).isHalfDuplex()) {
            checkBoxEfm.setEnabled(false);
        } 
    }

    @Override
    public int getUpdateDelay() {
        return 10000;
    }
    /**
     * Appends the port selected in comboboxPorts to the comma-separated member text. For example,
     * "A" plus selection B gives "A,B", and an empty field gives just "B". A non-null selection is
     * required because toString is called on it directly. Afterwards the port is a member, so Add
     * is turned off and Remove on, matching what isPortPresent would decide.
     */
    private void addPortToList(){
        String list = textFieldPortMembers.getText();
        if(list.equalsIgnoreCase("")){
           textFieldPortMembers.setText(comboboxPorts.getSelectedItem().toString());
        }else{
                textFieldPortMembers.setText(list + "," + comboboxPorts.getSelectedItem().toString());
                 
            }
        buttonAdd.setEnabled(false);
        buttonRemove.setEnabled(true);
        // The tooltip carries the whole member list, so it can be read even when the text is wider
        // than the field.
        textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());
        
    }
    
    /**
     * Rebuilds the member text without every token equal to the selected port, keeping the others
     * in their order. With "A,B,C" and B selected the result is "A,C", and removing the only
     * member leaves an empty string. Tokens must match exactly, so a difference in case or spacing
     * keeps a token. StringTokenizer skips empty tokens, so doubled commas do not survive the
     * rebuild.
     */
    private void removePort() {

        String list = textFieldPortMembers.getText();
        String listAfterRemove = "";
        if (!list.equals("")) {
            StringTokenizer str = new StringTokenizer(list, ",");
            while (str.hasMoreTokens()) {
                String strToken = str.nextToken();
                if (!strToken.equals(comboboxPorts.getSelectedItem().toString())){
                    if (listAfterRemove.equalsIgnoreCase("")) {
                        listAfterRemove = strToken;
                    } else {
                        listAfterRemove = listAfterRemove + "," + strToken;
                    }
                }
            }
        }
        textFieldPortMembers.setText(listAfterRemove);
        buttonAdd.setEnabled(true);
        buttonRemove.setEnabled(false);
        textFieldPortMembers.setToolTipText(textFieldPortMembers.getText());

    }

    /**
     * Decides whether the selected port is already a member and sets Add and Remove to match. The
     * loop returns at the first match with Add off and Remove on. Each non-matching token sets Add
     * on and Remove off, so a non-member ends in that state. With an empty list only Remove is
     * disabled and Add is left as it was. A non-empty list needs a non-null selection.
     */
    private boolean isPortPresent() {

        String list = textFieldPortMembers.getText();

        if (!list.equals("")) {
            StringTokenizer str = new StringTokenizer(list, ",");

            while (str.hasMoreTokens()) {
                String strToken = str.nextToken();
                if (strToken.equals(comboboxPorts.getSelectedItem().toString())) {
                    buttonAdd.setEnabled(false);
                    buttonRemove.setEnabled(true);
                    return true;
                } else {
                    buttonAdd.setEnabled(true);
                    buttonRemove.setEnabled(false);
                }

            }
        } else {
            buttonRemove.setEnabled(false);
        }

        return false;

    }

    /**
     * Fills comboboxPorts with candidate LLCF trigger ports: COLAN, then ETH 1 up to
     * getEthPortCount(), then GBE 1 when ETH_GBE_PORTS is supported. A port is skipped when it is
     * the edited port, when isTriggerDisabled returns false for it, or, for COLAN and ETH, when it
     * is a mirror destination. Items are only appended, never cleared, by this method.
     */
    public void addEthPortsToBox() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        if (!myModel.getAid().equals(CEthAid.COLAN())&&myModel.isTriggerDisabled(CEthAid.COLAN())&&!myModel.isAssignedAsDstMirrorPort(CEthAid.COLAN())) {
            comboboxPorts.addItem(CEthAid.COLAN());
        }
        int maxEth;
        maxEth = myModel.getMetaLightNE().getEthPortCount();

        for (int i = 0; i < maxEth; i++) {
            if (!myModel.getAid().equals(CEthAid.Eth(i + 1))&&myModel.isTriggerDisabled(CEthAid.Eth(i + 1))&&!myModel.isAssignedAsDstMirrorPort(CEthAid.Eth(i + 1))) {
                comboboxPorts.addItem(CEthAid.Eth(i + 1));
            }
        }
        if (myModel.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
            // The loop runs once, for i = 0, so GBE 1 is the only gigabit candidate.
            // Mirror-destination status is not tested for it.
            for (int i = 0; i < 1; i++) {
                if (!myModel.getAid().equals(CEthAid.GBE(i + 1))&&myModel.isTriggerDisabled(CEthAid.GBE(i + 1))) {
                    comboboxPorts.addItem(CEthAid.GBE(i + 1));
                }
            }
        }

    }
	
	private final DialogPlainLabel labelPinout = new DialogPlainLabel();
	private final DialogPlainLabel labelMode = new DialogPlainLabel();
	/**
	 * Starts with every EthMode value; setModelObject removes or replaces entries to suit the
	 * port, and getFromModel may re-add FULL_1000 for ports 3 and 4.
	 */
	private final DialogComboBox comboboxMode = new DialogComboBox(EthMode.class);
	private final DialogComboBox comboboxPinout = new DialogComboBox(MDIType.class);
	private final DialogPlainLabel labelPriority = new DialogPlainLabel();
	/**
	 * Holds EthPriority values and, when L2PRIO is supported, QoSType values too. Code throughout
	 * therefore tests the selected item with instanceof before casting.
	 */
	private final DialogComboBox comboboxPriority = new DialogComboBox(EthPriority.class);
	private final DialogPlainLabel labelFlowControl = new DialogPlainLabel();
	private final DialogComboBox comboboxFlowControl = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelLlcf = new DialogPlainLabel();
	private final DialogComboBox comboboxLlcf = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelBridgeLearning = new DialogPlainLabel();
	private final DialogComboBox comboboxBridgeLearning = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelSchedule = new DialogPlainLabel();
	private final DialogComboBox comboboxSchedule = new DialogComboBox(SchedulerType.class);
	private final DialogNoteLabel note = new DialogNoteLabel();
	private final DialogBoldLabel labelEgressLimitSize = new DialogBoldLabel();
	/**
	 * Holds Integer sizes built by setEgressHSLCombo or setEgressETHCombo. rendererSizeLimit draws
	 * -1 blank and 0 as the localized "Unlimited" text.
	 */
	private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox();
	private final DialogBoldLabel labelIngresLimitSize = new DialogBoldLabel();
	private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox();
	private final DialogPlainLabel labelIngressLimitType = new DialogPlainLabel();
	private final DialogComboBox comboboxIIngressLimitType = new DialogComboBox(EthInLimitType.class);
	private final DialogPlainLabel labelLowBwSize = new DialogPlainLabel();
	private final DialogTextField textFieldLowBwSize = new DialogTextField();
	private final DialogPlainLabel labelKbps1 = new DialogPlainLabel();
	private final DialogPlainLabel labelKbps2 = new DialogPlainLabel();
	private final DialogPlainLabel labelKbps3 = new DialogPlainLabel();
	private final DialogPlainLabel labelKbps4 = new DialogPlainLabel();
	private final DialogPlainLabel labelRole = new DialogPlainLabel();
	private final DialogComboBox comboboxRole = new DialogComboBox(BoolYN.class);
	/**
	 * settingRenderesAndComponents puts the coarse and fine radio buttons in this group, so at
	 * most one is selected. Coarse uses comboboxIngressLimitSize and fine uses
	 * textFieldFineIngress. The egress group below pairs its buttons the same way.
	 */
	private final ButtonGroup buttonGroupIngressLimitSize = new ButtonGroup();
	private final EnumerationRadioButton radioButtonCoarseIngress = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonFineIngress = new EnumerationRadioButton();
	private final DialogTextField textFieldFineIngress = new DialogTextField();
	private final ButtonGroup buttonGroupEgressLimitSize = new ButtonGroup();
	private final EnumerationRadioButton radioButtonCoarseEgress = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonFineEgress = new EnumerationRadioButton();
	private final DialogTextField textFieldFineEgress = new DialogTextField();
	private final DialogSubGroupPanel panelPhysical = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelQos = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelEfm = new DialogSubGroupPanel();
	private final DialogSubGroupPanel panelLlcfTrigger = new DialogSubGroupPanel();
	private final JPanel panelLlcfMepTrigger = new JPanel();
	private final DialogComboBox comboboxOamEfm = new DialogComboBox(BoolYN.class);
	/**
	 * Toggling this box runs efmEnabled for the OAM EFM sub-fields. performEdit saves the box's
	 * state, not comboboxOamEfm, as the OAM EFM enabled value.
	 */
	private final MultiValueCheckBox checkBoxEfm = new MultiValueCheckBox();
	private final DialogPlainLabel labelOamEfmMode = new DialogPlainLabel();
	private final DialogComboBox comboboxOamEfmMode = new DialogComboBox(OamEfmMode.class);
	private final DialogSubGroupPanel jPanelOamTimeout = new DialogSubGroupPanel();
	private final DialogPlainLabel labelMin = new DialogPlainLabel();
	/**
	 * Clearing this box makes the jbInit listener disable the timeout combo and reset it to its
	 * first item. performEdit then stores 0 as the timeout.
	 */
	private final MultiValueCheckBox jcheckBoxOamTimeout = new MultiValueCheckBox();
	private final DialogPlainLabel labelOamEfmTimeOut = new DialogPlainLabel();
	/**
	 * Filled by getFromModel with every Integer from minOamEfmTimeoutLimit to
	 * maxOamEfmTimeoutLimit inclusive.
	 */
	private final DialogComboBox jComboBoxOamTimeout = new DialogComboBox();
	
	/* Start of Redundancy related components and variables */
	private final DialogPlainLabel labelRed = new DialogPlainLabel();
	private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class);
	private final DialogPlainLabel labelEthLearning = new DialogPlainLabel();
	private final DialogComboBox comboboxEthLearning = new DialogComboBox(EthLearningType.class);
	
	/* End of Redundancy related components and variables */
	
	private ArrayList<Object> outLimitSizeList=new ArrayList<Object>();

  /**
   * Fill the egress limit size combo box. The set of allowed values depends on
   * the product model, the TL1 version and the Erates setting.
   * The rendererSizeLimit is applied to the combo box.
   */
  private void setEgressHSLCombo(EthernetDialogModel myModel) {
    comboboxEgressLimitSize.removeAllItems();
    outLimitSizeList = new ArrayList<Object>();

    // The branches are tried in order and the first match decides the whole list. For TL1 7.1.2 or
    // later on isSDU4xx() the list is 0, 100 to 900, 1000 to 9000, 10000 to 90000, 100000 to
    // 250000 by 10000 and 300000 to 450000 by 50000. That gives 1+9+9+9+16+4 = 48 items with no -1
    // entry, so this list has no blank choice.
    if (myModel.getProductSupport().isTl1VerSupport_7_1_2andUp() && myModel.getProductSupport().isSDU4xx()) {
      outLimitSizeList.add(new Integer(0));
      for (int j = 100; j <= 900; j += 100) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 1000; j <= 9000; j += 1000) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 10000; j <= 90000; j += 10000) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 100000; j <= 250000; j += 10000) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 300000; j <= 450000; j += 50000) {
        outLimitSizeList.add(new Integer(j));
      }
    } else if (myModel.getProductSupport().isTl1VerSupport_6_1_2andUp() && myModel.getProductSupport().isSDU4xx()) {
      outLimitSizeList.add(NULL_SELECTION_OBJECT);
      for (int j = 0; j < 1000; j += 100) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 1000; j < 10000; j += 1000) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 10000; j <= 30000; j += 2500) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 35000; j <= 50000; j += 5000) {
        outLimitSizeList.add(new Integer(j));
      }
      for (int j = 60000; j <= 90000; j += 10000) {
        outLimitSizeList.add(new Integer(j));
      }
      outLimitSizeList.add(95000);
    } else if (!(myModel.getMetaLightNE().getSystemParams() != null
        && myModel.getMetaLightNE().getSystemParams().getErates() == null)) {
      // This branch runs when the system params are missing or their Erates is non-null. Params
      // present with Erates null falls to the final else. Every list built here starts with -1 and
      // then 0 to 900 in steps of 100.
      outLimitSizeList.add(NULL_SELECTION_OBJECT);

      for (int j = 0; j < 1000; j += 100) {
        outLimitSizeList.add(new Integer(j));
      }

      // Missing params or Erates NONE selects the first per-model table; any other Erates value
      // selects the second table, which reaches higher values for several models. The model tests
      // run in order, so a product answering true to two of them takes the first. Example:
      // isML624() here adds 1000 to 9000 and 10000 to 20000 by 2500, ending at 20000.
      if (myModel.getMetaLightNE().getSystemParams() == null
          || myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)) {
        if (myModel.getMetaLightNE().getProductSupport().isML621()) {
          for (int j = 1000; j < 5000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML624()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 20000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML688()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 20000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 45000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML638()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 45000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML648()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 45000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isModel58R()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 45000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
        }

        else if (myModel.getMetaLightNE().getProductSupport().isModel1300Only()
            || myModel.getMetaLightNE().getProductSupport().isModel2300Only()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 45000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
          // Inside the isModel1300Only/isModel2300Only branch, an isSDU4xx() product continues
          // with 50000 to 90000. It then adds 100000 to 250000 and 300000 to 450000 at TL1 7.1.2
          // or later, or just 95000 before that.
          if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
            for (int j = 50000; j <= 90000; j += 10000) {
              outLimitSizeList.add(new Integer(j));
            }
            // model is the field and myModel is the same object cast to EthernetDialogModel, so
            // either reference reads the same product support.
            if (model.getProductSupport().isTl1VerSupport_7_1_2andUp()) {
              for (int j = 100000; j <= 250000; j += 10000) {
                outLimitSizeList.add(new Integer(j));
              }
              for (int j = 300000; j <= 450000; j += 50000) {
                outLimitSizeList.add(new Integer(j));
              }
            } else {
              outLimitSizeList.add(95000);
            }
          }

        } else if (myModel.getMetaLightNE().getProductSupport().isModel130nly()) {
          outLimitSizeList.remove(NULL_SELECTION_OBJECT);
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 50000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 60000; j <= 90000; j += 10000) {
            outLimitSizeList.add(new Integer(j));
          }
          outLimitSizeList.add(95000);
        } else {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          outLimitSizeList.add(35000);
          outLimitSizeList.add(40000);
          outLimitSizeList.add(50000);
          outLimitSizeList.add(60000);
          outLimitSizeList.add(70000);
          outLimitSizeList.add(80000);
          outLimitSizeList.add(125000);
          outLimitSizeList.add(250000);
        }
      } else {
        // Second table, for an Erates value other than NONE. isML621() gets the same 1000 to 4000
        // as in the first table, while isML622() here extends to 30000.
        if (myModel.getMetaLightNE().getProductSupport().isML621()) {
          for (int j = 1000; j < 5000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML624()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 55000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML688()
            || (myModel.getMetaLightNE().getProductSupport().isModel698()
                && !myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {
          // Reached for isML688(), or for isModel698() before TL1 6.8.0, ending at 55000. At 6.8.0
          // or later isModel698() takes the next branch, which continues to 100000.
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 55000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
        }

        else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()
            || (myModel.getMetaLightNE().getProductSupport().isModel698()
                && myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 55000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
          // 60000 to 100000 by 10000 adds five values, so the lists in this and the next three
          // branches end at 100000.
          for (int j = 60000; j <= 100000; j += 10000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else if (myModel.getMetaLightNE().getProductSupport().isML638()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 55000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 60000; j <= 100000; j += 10000) {
            outLimitSizeList.add(new Integer(j));
          }
        }

        else if (myModel.getMetaLightNE().getProductSupport().isML668()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 55000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 60000; j <= 100000; j += 10000) {
            outLimitSizeList.add(new Integer(j));
          }
        }

        else if (myModel.getMetaLightNE().getProductSupport().isModel58R()
            || myModel.getMetaLightNE().getProductSupport().isModel62xi()) {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 35000; j <= 55000; j += 5000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 60000; j <= 100000; j += 10000) {
            outLimitSizeList.add(new Integer(j));
          }
        }

        else {
          for (int j = 1000; j < 10000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
          for (int j = 10000; j <= 30000; j += 2500) {
            outLimitSizeList.add(new Integer(j));
          }
          outLimitSizeList.add(35000);
          outLimitSizeList.add(40000);
          outLimitSizeList.add(50000);
          outLimitSizeList.add(60000);
          outLimitSizeList.add(70000);
          outLimitSizeList.add(80000);
          outLimitSizeList.add(125000);
          outLimitSizeList.add(250000);
        }
      }
    } else {
      // Final else, reached when system params are present but Erates is null. isModel700() builds
      // its own list and returns early; other products get the fixed list ending at 250000.
      if (model.getProductSupport().isModel700()) {
        outLimitSizeList.add(NULL_SELECTION_OBJECT);
        for (int j = 0; j < 1000; j += 100) {
          outLimitSizeList.add(new Integer(j));
        }
        for (int j = 1000; j < 10000; j += 1000) {
          outLimitSizeList.add(new Integer(j));
        }
        // At TL1 7.1.5 or later the run from 10000 to 90000 uses steps of 10000 (9 values). Older
        // versions use steps of 1000 (90 values), so the combo is much longer there.
        if (myModel.getProductSupport().isTl1VerSupport_7_1_5andUp()) {
          for (int j = 10000; j < 100000; j += 10000) {
            outLimitSizeList.add(new Integer(j));
          }
        } else {
          for (int j = 10000; j < 100000; j += 1000) {
            outLimitSizeList.add(new Integer(j));
          }
        }
        // Sets the upper bound for the run from 100000. It starts at 280000, or 180000 for
        // isModel700CPE(). At TL1 7.1.5 or later the model decides: 748 gives 500000 (250000 on
        // CPE), 744 gives 400000 (200000), and 742 gives 200000 (100000). Example: a 742 CPE at
        // 7.1.5 ends the list with the single value 100000.
        int maxLimit = 280000;
        if (model.getProductSupport().isModel700CPE()) {
          maxLimit = 180000;
        }
        if (myModel.getProductSupport().isTl1VerSupport_7_1_5andUp()) {
          if (model.getProductSupport().isModel748()) {
            maxLimit = 500000;
            if (model.getProductSupport().isModel700CPE()) {
              maxLimit = 250000;
            }
          }
          if (model.getProductSupport().isModel744()) {
            maxLimit = 400000;
            if (model.getProductSupport().isModel700CPE()) {
              maxLimit = 200000;
            }
          }
          if (model.getProductSupport().isModel742()) {
            maxLimit = 200000;
            if (model.getProductSupport().isModel700CPE()) {
              maxLimit = 100000;
            }
          }
        }
        // Adds 100000 up to maxLimit inclusive in steps of 10000. With the default 280000 that is
        // 19 values.
        for (int j = 100000; j <= maxLimit; j += 10000) {
          outLimitSizeList.add(new Integer(j));
        }

        Object[] outLimitSize = new Object[outLimitSizeList.size()];
        outLimitSizeList.toArray(outLimitSize);

        comboboxEgressLimitSize.setModel(new DefaultComboBoxModel<Object>(outLimitSize));
        comboboxEgressLimitSize.setRenderer(rendererSizeLimit);
        // Returns after doing the same model and renderer setup as the common tail at the end of
        // this method.
        return;

      } else {
        // Other products with Erates null get -1, 0 to 900, 1000 to 9000, 10000 to 30000 by 2500,
        // then fixed values up to 250000.
        outLimitSizeList.add(NULL_SELECTION_OBJECT);
        for (int j = 0; j < 1000; j += 100) {
          outLimitSizeList.add(new Integer(j));
        }
        for (int j = 1000; j < 10000; j += 1000) {
          outLimitSizeList.add(new Integer(j));
        }
        for (int j = 10000; j <= 30000; j += 2500) {
          outLimitSizeList.add(new Integer(j));
        }
        outLimitSizeList.add(35000);
        outLimitSizeList.add(40000);
        outLimitSizeList.add(50000);
        outLimitSizeList.add(60000);
        outLimitSizeList.add(70000);
        outLimitSizeList.add(80000);
        outLimitSizeList.add(125000);
        outLimitSizeList.add(250000);
      }
    }
    // toArray into a presized array keeps the list order, which is the order shown in the combo.
    Object[] outLimitSize = new Object[outLimitSizeList.size()];
    outLimitSizeList.toArray(outLimitSize);

    comboboxEgressLimitSize.setModel(new DefaultComboBoxModel<Object>(outLimitSize));
    comboboxEgressLimitSize.setRenderer(rendererSizeLimit);
  }
	/**
	 * Working list for setIngressHSLCombo and setIngressETHCombo. It is rebuilt on every fill in
	 * the same way as outLimitSizeList.
	 */
	private ArrayList<Object> inLimitSizeList=new ArrayList<Object>();


   
    /**
     * Set the contents of the ingress combo box in the port/uni dialog
     *
     * @param myModel the model of the port/uni dialog
     */
    private void setIngressHSLCombo(EthernetDialogModel myModel) {
        comboboxIngressLimitSize.removeAllItems();
        inLimitSizeList = new ArrayList<Object>();

        // Lists for products with Feature.M97 start at 0 with no -1 entry, then double from 64:
        // 64, 128, 256 and 512. The next value, 1024, ends the loop.
        if (myModel.getProductSupport().isFeatureSupported(Feature.M97)) {
            if (model.getProductSupport().isModel700()) {
            	inLimitSizeList.add(new Integer(0));
                for (int j = 64; j < 1000; j=j*2) {
                    inLimitSizeList.add(new Integer(j));

                }
                // At TL1 7.1.5 or later this adds 1000 to 9000 by 1000 and 10000 to 90000 by
                // 10000. Older versions add 1000 to 99000 in steps of 1000.
                if(myModel.getProductSupport().isTl1VerSupport_7_1_5andUp()) {
                	for (int j = 1000; j <= 9000; j+=1000) {
                        inLimitSizeList.add(new Integer(j));

                    }
                	for (int j = 10000; j < 100000; j+=10000) {
                        inLimitSizeList.add(new Integer(j));

                    }
                } else {
                    for (int j = 1000; j < 100000; j+=1000) {
                        inLimitSizeList.add(new Integer(j));
    
                    }
                }
                // Upper bound for ingress on isModel700(): 280000, or 180000 on CPE. At TL1 7.1.5
                // or later it becomes 200000, then 100000 for isModel742(), and 200000 again for a
                // 742 CPE. The loop below adds 100000 to max_limit by 10000, so a bound of 200000
                // yields 11 values.
                int max_limit=280000;
                if (model.getProductSupport().isModel700CPE())
                	max_limit=180000;
                if(myModel.getProductSupport().isTl1VerSupport_7_1_5andUp()) {
                	max_limit=200000;
                	if (model.getProductSupport().isModel742()) {
                    	max_limit=100000;
                        if (model.getProductSupport().isModel700CPE())
                        	max_limit=200000;
                    	
                    }
                }
                for (int j = 100000; j <= max_limit; j+=10000) {
                    inLimitSizeList.add(new Integer(j));

                }

            } else {
            	// Other M97 products get 0, 64 to 512 doubling, 1000 to 99000 by 1000 and 100000
            	// to 200000 by 10000.
            	inLimitSizeList.add(new Integer(0));
                for (int j = 64; j < 1000; j=j*2) {
                    inLimitSizeList.add(new Integer(j));

                }
                for (int j = 1000; j < 100000; j+=1000) {
                    inLimitSizeList.add(new Integer(j));

                }
                for (int j = 100000; j <= 200000; j+=10000) {
                    inLimitSizeList.add(new Integer(j));

                }


            }

        } else if (myModel.getProductSupport().isTl1VerSupport_7_0andUp() && myModel.getProductSupport().isModel640()) {
        	// Model 640 at TL1 7.0 or later has no -1 entry. The loops with < stop short: 10000 to
        	// 27500 by 2500, then 30000, 40000, 50000, 60000 and 80000. The doubling loop adds
        	// 125000 and 250000, giving 34 items in all.
        	for (int j = 0; j < 1000; j+=100) {
        		inLimitSizeList.add(new Integer(j));

        	}
        	for (int j = 1000; j < 10000; j+=1000) {
        		inLimitSizeList.add(new Integer(j));

        	}
        	for (int j = 10000; j < 30000; j+=2500) {
        		inLimitSizeList.add(new Integer(j));

        	}
        	for (int j = 30000; j < 60000; j+=10000) {
        		inLimitSizeList.add(new Integer(j));

        	}
        	for (int j = 60000; j <= 80000; j+=20000) {
        		inLimitSizeList.add(new Integer(j));

        	}
        	for (int j = 125000; j <= 250000; j=j*2) {
        		inLimitSizeList.add(new Integer(j));

        	}
        } else  {
        	// System params present with Erates null gives a fixed list from -1 to 250000. It
        	// installs the list at once and returns, skipping the per-model tables below.
        	if (myModel.getMetaLightNE().getSystemParams()!=null && myModel.getMetaLightNE().getSystemParams().getErates()==null ) {
        		inLimitSizeList.add(NULL_SELECTION_OBJECT);
                for (int j = 0; j < 1000; j+=100) {
                	inLimitSizeList.add(new Integer(j));
                }
                for (int j = 1000; j < 10000; j+=1000) {
                    inLimitSizeList.add(new Integer(j));
                }
                for (int j = 10000; j <= 30000; j+=2500) {
                    inLimitSizeList.add(new Integer(j));
                }
                inLimitSizeList.add(new Integer(35000));
                inLimitSizeList.add(new Integer(40000));
                inLimitSizeList.add(new Integer(50000));inLimitSizeList.add(new Integer(60000));
                inLimitSizeList.add(new Integer(70000));
                inLimitSizeList.add(new Integer(80000));
                inLimitSizeList.add(new Integer(125000));
                inLimitSizeList.add(new Integer(250000));
                Object[] inLimitSize = new Object[inLimitSizeList.size()];
                inLimitSizeList.toArray(inLimitSize);
                comboboxIngressLimitSize.setModel(new DefaultComboBoxModel(inLimitSize));
                comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
                
                return;
            }
        	
        	// Every remaining case starts with -1 and 0 to 900. Missing params or Erates NONE
        	// picks the first per-model table, and any other Erates value picks the second.
        	inLimitSizeList.add(NULL_SELECTION_OBJECT);
            for (int j = 0; j < 1000; j+=100) {
            	inLimitSizeList.add(new Integer(j));
            }
        	if (myModel.getMetaLightNE().getSystemParams()==null || myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)){
        		if (myModel.getMetaLightNE().getProductSupport().isML621()) {
        			for (int j = 1000; j < 5000; j+=1000) {
                        inLimitSizeList.add(new Integer(j));

                    }
        		} else if (myModel.getMetaLightNE().getProductSupport().isML622()) {
        			for (int j = 1000; j < 10000; j+=1000) {
                        inLimitSizeList.add(new Integer(j));

                    }
        		} else if (myModel.getMetaLightNE().getProductSupport().isML624()) { 
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 20000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        		} else if (myModel.getMetaLightNE().getProductSupport().isML688()) { 
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 20000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        		} else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698()) {
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			// These models end the first table with 40000 straight after 30000, without
        			// 32500 or 35000.
        			inLimitSizeList.add(40000);	
        		} else if (myModel.getMetaLightNE().getProductSupport().isML638()) {
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);	
        		} else if (myModel.getMetaLightNE().getProductSupport().isML648()) { 
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);	
        		} else if (myModel.getMetaLightNE().getProductSupport().isModel58R()) {        		
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);	
        		} else {
        			for (int j = 1000; j < 10000; j+=1000) {
    					inLimitSizeList.add(new Integer(j));
    				}
                    for (int j = 10000; j <= 30000; j+=2500) {
                        inLimitSizeList.add(new Integer(j));
                    }
                    inLimitSizeList.add(new Integer(35000));
                    inLimitSizeList.add(new Integer(40000));
                    inLimitSizeList.add(new Integer(50000));inLimitSizeList.add(new Integer(60000));
                    inLimitSizeList.add(new Integer(70000));
                    inLimitSizeList.add(new Integer(80000));
                    inLimitSizeList.add(new Integer(125000));
                    inLimitSizeList.add(new Integer(250000));
        		}
        	} else {
        		if (myModel.getMetaLightNE().getProductSupport().isML621()) {
        			for (int j = 1000; j < 5000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        		} else if (myModel.getMetaLightNE().getProductSupport().isML622()) { 
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        		} else if (myModel.getMetaLightNE().getProductSupport().isML624()) {
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			// In the second table isML624() adds 40000 and 50000 after the 30000 run, so
        			// its list ends at 50000.
        			inLimitSizeList.add(40000);
        			inLimitSizeList.add(50000);
        		} else if (myModel.getMetaLightNE().getProductSupport().isML688() || (myModel.getMetaLightNE().getProductSupport().isModel698() && !myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);
        			inLimitSizeList.add(50000);	
        		} else if (myModel.getMetaLightNE().getProductSupport().isML628Or658Or654Or698() || (myModel.getMetaLightNE().getProductSupport().isModel698() && myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			// These models end with 40000, 50000, 60000 and 80000. There is no 70000, and
        			// nothing above 80000.
        			inLimitSizeList.add(40000);
        			inLimitSizeList.add(50000);
        			inLimitSizeList.add(60000);
        			inLimitSizeList.add(80000);
      			} else if (myModel.getMetaLightNE().getProductSupport().isML638()) { 
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);
        			inLimitSizeList.add(50000);
        			inLimitSizeList.add(60000);
        			inLimitSizeList.add(80000);
        		} else if (myModel.getMetaLightNE().getProductSupport().isML688() || (myModel.getMetaLightNE().getProductSupport().isModel698() && !myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp())) {        		
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);
        			inLimitSizeList.add(50000);
        			inLimitSizeList.add(60000);
        			inLimitSizeList.add(80000);
        		} else if (myModel.getMetaLightNE().getProductSupport().isModel58R()) {        		
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(40000);
        			inLimitSizeList.add(50000);	
        			inLimitSizeList.add(60000);
        			inLimitSizeList.add(80000);
        		} else {
        			for (int j = 1000; j < 10000; j+=1000) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			for (int j = 10000; j <= 30000; j+=2500) {
        				inLimitSizeList.add(new Integer(j));

        			}
        			inLimitSizeList.add(new Integer(35000));
        			inLimitSizeList.add(new Integer(40000));
        			inLimitSizeList.add(new Integer(50000));inLimitSizeList.add(new Integer(60000));
        			inLimitSizeList.add(new Integer(70000));
        			inLimitSizeList.add(new Integer(80000));
        			inLimitSizeList.add(new Integer(125000));
        			inLimitSizeList.add(new Integer(250000));
        		}	
        	}
        }
        // Common tail: the collected list becomes a new combo model drawn by rendererSizeLimit.
        Object[] inLimitSize = new Object[inLimitSizeList.size()];
        inLimitSizeList.toArray(inLimitSize);
        comboboxIngressLimitSize.setModel(new DefaultComboBoxModel(inLimitSize));
        comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
    }
	
	/**
	 * Renderers that draw BoolYN items with localized texts looked up from the two resource keys
	 * given. settingRenderesAndComponents and jbInit attach them to their combos.
	 */
	private final ListCellRenderer rendererOamEfmYesNo = new BoolYesNoListCellRenderer("YesNoRenderer.Enabled","YesNoRenderer.Disabled");
	private final ListCellRenderer rendererOnOff = new BoolYesNoListCellRenderer("SystemConfigDialogContent.On","SystemConfigDialogContent.Off");
	private final ListCellRenderer rendererRole = new BoolYesNoListCellRenderer("EthernetPortView.GPI.On","EthernetPortView.GPI.Off");
	private ListCellRenderer rendererProtected = new BoolYesNoListCellRenderer("EthernetPortView.ProtectedPorts.Y","EthernetPortView.ProtectedPorts.N");

	//start LAG parameters.
	private final DialogPlainLabel labelLAGs = new DialogPlainLabel();
	/**
	 * Holds CEthAid.NONE() and LAG AIDs. getFromModel fills and prunes it, and its item listener
	 * applies setLAGTemplet or setComponetsByLAG. Code casts the selection to CEthAid throughout.
	 */
	private final DialogComboBox comboboxLAGs = new DialogComboBox();
	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DialogPlainLabel labelPorts = new DialogPlainLabel();
	/**
	 * Candidate LLCF trigger ports, filled by addEthPortsToBox and the HSL loop in getFromModel,
	 * or holding only NONE when the port triggers itself.
	 */
	private final DialogComboBox comboboxPorts = new DialogComboBox();

    /**
     * && binds tighter than ||. The fine field is therefore enabled when any item, NONE included,
     * is selected in comboboxLAGs, or when egress limiting and fine egress are both supported. The
     * coarse combo is always disabled.
     */
    void rbFineOutActionPerformed(ActionEvent evt) {
        comboboxEgressLimitSize.setEnabled(false);
         if (comboboxLAGs.getSelectedItem() != null||isEgressSizeLimitSupported() && isFineLimitEgressRateSupported()){
            textFieldFineEgress.setEnabled(true);
        }
    }
	private final DialogPlainLabel labelMemberPorts = new DialogPlainLabel();
    
    /**
     * Appends the selected MEP to the comma-separated MEP member text, as addPortToList does for
     * ports, and flips the MEP buttons so only Remove applies.
     */
    private void addMepToList(){
        String list = textFieldMepMembers.getText();
         if(list.equalsIgnoreCase("")){
           textFieldMepMembers.setText(comboboxMeps.getSelectedItem().toString());
        }else{
                textFieldMepMembers.setText(list + "," + comboboxMeps.getSelectedItem().toString());
                 
            }
        buttonAddMep.setEnabled(false);
        buttonRemoveMep.setEnabled(true);
        textFieldMepMembers.setToolTipText(textFieldMepMembers.getText());
        
    }
     /**
      * Filters out tokens equal to the selected MEP, as removePort does, but builds the text in
      * strBuild. listAfterRemove only records that a first token has been kept, so later tokens
      * get a comma before them. Example: "A,B,C" without B gives "A,C".
      */
     private void removeMep() {

        String list = textFieldMepMembers.getText();
        String listAfterRemove = "";
        StringBuilder strBuild = new StringBuilder();
        if (!list.equals("")) {
            StringTokenizer str = new StringTokenizer(list, ",");
            while (str.hasMoreTokens()) {
                String strToken = str.nextToken();
                if (!strToken.equals(comboboxMeps.getSelectedItem().toString())){
                    if (listAfterRemove.equalsIgnoreCase("")) {
                        listAfterRemove = strToken;
                        strBuild.append(strToken);
                    } else {
                        strBuild.append(",");
                          strBuild.append(strToken);
                    }
                }
            }
        }
        textFieldMepMembers.setText(strBuild.toString());
        buttonAddMep.setEnabled(true);
        buttonRemoveMep.setEnabled(false);
        textFieldMepMembers.setToolTipText(textFieldMepMembers.getText());

    }
      /**
       * Same logic as isPortPresent for the MEP buttons, except that a null MEP selection counts
       * as no match instead of being dereferenced.
       */
      private boolean isMepPresent() {

        String list = textFieldMepMembers.getText();

        if (!list.equals("")) {
            StringTokenizer str = new StringTokenizer(list, ",");

            while (str.hasMoreTokens()) {
                String strToken = str.nextToken();
                if (comboboxMeps.getSelectedItem() != null && strToken.equals(comboboxMeps.getSelectedItem().toString())) {
                    buttonAddMep.setEnabled(false);
                    buttonRemoveMep.setEnabled(true);
                    return true;
                } else {
                    buttonAddMep.setEnabled(true);
                    buttonRemoveMep.setEnabled(false);
                }

            }
        } else {
            buttonRemoveMep.setEnabled(false);
        }

        return false;

    }
    /**
     * Replaces the MEP combo items with the model's list. An empty list disables the combo; a
     * non-empty one is not enabled here but by getFromModel and changeEnabled.
     */
    public void addMepsToBox() {
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        List<String> meps = myModel.getMeps();
        comboboxMeps.setItems(meps);
        if (meps.size() == 0) {
            comboboxMeps.setEnabled(false);
        }
    }
    /**
     * Returns false before a model is set, otherwise the model's auto-sep flag. setModelObject
     * uses it to decide which gigabit modes stay.
     */
    public boolean isAutoSep(){
        EthernetDialogModel myModel = (EthernetDialogModel) model;
        if(myModel!=null&&myModel.isAutoSep()){
            return true;
        }
        return false;
    }

    /**
     * True when some VLAN assigned to the port has all but one of its ports protected. Example: a
     * VLAN of 4 ports with 3 protected gives sum 3 = 4 - 1 and returns true; with all 4 protected
     * the sum is 4 and that VLAN does not match. A null VLAN array returns false. needWarning and
     * getWarningMessage call it when Protected is set to yes.
     */
    public boolean allProtected() {
         EthernetDialogModel myModel = (EthernetDialogModel) model;
        IVLAN[]vlans= myModel.getPortAssignVLANs();
   
         if(vlans!=null){
             for(int i=0;i<vlans.length;i++){
                 int sum =0;
                CAid[]ports= vlans[i].getAllPorts();
                     for(int j=0;j<ports.length;j++){
                         if(myModel.getProtectedAtPort(ports[j])){
                             sum++;
                         }
                     }
                
                 if((ports.length-1)==sum){
                     return true;
                 }
             }
         }
         
        return false;
    }

    /**
     * Runs once from the constructor. It sets sizes, localized texts and listeners, then assigns
     * every component a GridBag cell in its panel. Values, list contents and enabled states are
     * left to setModelObject, getFromModel and changeEnabled.
     */
    private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    labelDescL2InOutInst.setPreferredSize(new Dimension(160, 22));
    ((TL1StringDocument) textFielIfalias.getDocument()).setMaxLength(32);
    l_noteMacFilter.setEnabled(true);
    l_noteMacFilter.setMinimumSize(new Dimension(195, 21));
    l_noteMacFilter.setPreferredSize(new Dimension(195, 21));
    labelL2Priority.setText("");
    labelL2Priority.setPreferredSize(new Dimension(170, 20));
    labelL2Priority.setMinimumSize(new Dimension(170, 20));
    labelL2Priority.setMaximumSize(new Dimension(170, 20));
    comboboxIIngressLimitType.setPreferredSize(new Dimension(150, 21));
    comboboxIIngressLimitType.setMinimumSize(new Dimension(150, 21));
    // Common size for the main value combos so they line up in one column. Its width also sets the
    // left inset of l_noteMacFilter (90 + 10 = 100), placing that note beside comboboxEthLearning
    // in the same cell.
    Dimension dimeCombo = new Dimension(90, 21);
    comboboxMode.setPreferredSize(dimeCombo);
    comboboxMode.setMinimumSize(dimeCombo);
    comboboxPinout.setPreferredSize(dimeCombo);
    comboboxPinout.setMinimumSize(dimeCombo);
    comboboxFlowControl.setPreferredSize(dimeCombo);
    comboboxFlowControl.setMinimumSize(dimeCombo);
    comboboxLlcf.setPreferredSize(dimeCombo);
    comboboxLlcf.setMinimumSize(dimeCombo);
    comboboxBridgeLearning.setPreferredSize(dimeCombo);
    comboboxBridgeLearning.setMinimumSize(dimeCombo);
    comboboxSchedule.setPreferredSize(dimeCombo);
    comboboxSchedule.setMinimumSize(dimeCombo);
    comboboxLAGs.setPreferredSize(dimeCombo);
    comboboxLAGs.setMinimumSize(dimeCombo);
    comboboxProtected.setPreferredSize(dimeCombo);
    comboboxProtected.setMinimumSize(dimeCombo);
    comboboxEthLearning.setPreferredSize(dimeCombo);
    comboboxEthLearning.setMinimumSize(dimeCombo);
    comboPvidCOS.setPreferredSize(new Dimension(80, 21));
    comboPvidCOS.setMinimumSize(new Dimension(80, 21));
    comboboxOamEfmMode.setPreferredSize(new Dimension(80, 21));
    comboboxOamEfmMode.setMaximumSize(new Dimension(80, 21));
    jComboBoxOamTimeout.setPreferredSize(new Dimension(45, 21));
    jComboBoxOamTimeout.setMinimumSize(new Dimension(45, 21));
    labelFlowControl.setText(GlobalResources.getLocalString("EthernetDialogContent.FlowControl"));
    labelLlcf.setText(GlobalResources.getLocalString("EthernetDialogContent.LLCF"));
    labelMode.setText(GlobalResources.getLocalString("EthernetDialogContent.ModeLabel"));
    labelPinout.setText(GlobalResources.getLocalString("EthernetDialogContent.MDI"));
    setLayout(gridBagLayout1);
    panelPhysical.setLayout(gridBagLayout2);
    panelEfm.setLayout(gridBagLayout4);
    panelLlcfTrigger.setLayout(gridBagLayout4);
    panelLlcfMepTrigger.setLayout(new GridBagLayout());
    panelLlcfMepTrigger.setOpaque(false);
    panelQos.setLayout(new GridBagLayout());
    labelPriority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority"));
    labelBridgeLearning.setText(GlobalResources.getLocalString("EthernetDialogContent.Learn"));
    labelSchedule.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Scheduler"));
    checkBoxEfm.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfm"));
    labelEgressLimitSize.setText(GlobalResources.getLocalString("EthernetDialogContent.OutLimitSize"));
    labelKbps1.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
    labelKbps2.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
    labelKbps3.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
    labelKbps4.setText(GlobalResources.getLocalString("BridgeConfigDialogContent.Kbps"));
    labelIngresLimitSize.setText(GlobalResources.getLocalString("EthernetDialogContent.InLimitSize"));
    labelIngressLimitType.setText(GlobalResources.getLocalString("EthernetDialogContent.InLimitType"));
    labelLowBwSize.setText(GlobalResources.getLocalString("EthernetDialogContent.LowBwSize"));
    labelRole.setText(GlobalResources.getLocalString("EthernetDialogContent.GPI"));
    labelLAGs.setText(GlobalResources.getLocalString("EthernetDialogContent.LAG"));
    labelL2InOutInst.setText(GlobalResources.getLocalString("EthernetDialogContent.L2InOutInst"));
    labelPorts.setText(GlobalResources.getLocalString("EthernetDialogContent.Ports"));
    labelMeps.setText(GlobalResources.getLocalString("EthernetDialogContent.Meps"));
    labelMemberPorts.setText(GlobalResources.getLocalString("EthernetDialogContent.MemberPorts"));
    labelMemberMeps.setText(GlobalResources.getLocalString("EthernetDialogContent.MemberMeps"));
    radioButtonCoarseEgress.setText(GlobalResources.getLocalString("EthernetDialogContent.Coarse"));
    radioButtonFineEgress.setText(GlobalResources.getLocalString("EthernetDialogContent.Fine"));
    radioButtonCoarseIngress.setText(GlobalResources.getLocalString("EthernetDialogContent.Coarse"));
    radioButtonFineIngress.setText(GlobalResources.getLocalString("EthernetDialogContent.Fine"));
    // The coarse/fine radio buttons are wired through adapter classes that call the matching
    // rb...ActionPerformed method on this panel.
    radioButtonCoarseEgress.addActionListener(new EthernetDialogContent_rb_coarseOut_actionAdapter(this));
    radioButtonFineEgress.addActionListener(new EthernetDialogContent_rb_fineOut_actionAdapter(this));
    panelPhysical.setTitle(GlobalResources.getLocalString("EthernetDialogContent.Standart.Title"));
    panelLlcfTrigger.setTitle(GlobalResources.getLocalString("EthernetDialogContent.LlcfTrigger.Title"));
    panelEfm.setTitle(GlobalResources.getLocalString("EthernetDialogContent.EFM.Title"));
    panelQos.setTitle(GlobalResources.getLocalString("EthernetDialogContent.Enhance.Title"));
    radioButtonCoarseIngress.addActionListener(new EthernetDialogContent_rb_coarseIn_actionAdapter(this));
    radioButtonFineIngress.addActionListener(new EthernetDialogContent_rb_fineIn_actionAdapter(this));
    comboboxSchedule.setActionCommand("comboBoxChanged");
    note.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.ETHCPE1COnfigETHCPE2"));
    labelOamEfmMode.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfmMode"));
    labelOamEfmTimeOut.setText(GlobalResources.getLocalString("EthernetDialogContent.OamEfmTimeout"));
    jcheckBoxOamTimeout.setText(GlobalResources.getLocalString("EthernetDialogContent.EnabelOamTimeout"));
    labelMin.setText(GlobalResources.getLocalString("EthernetDialogContent.min"));
    buttonAdd.setText(GlobalResources.getLocalString("EthernetDialogContent.Add"));
    buttonRemove.setText(GlobalResources.getLocalString("EthernetDialogContent.Remove"));
    buttonAddMep.setText(GlobalResources.getLocalString("EthernetDialogContent.AddMep"));
    buttonRemoveMep.setText(GlobalResources.getLocalString("EthernetDialogContent.RemoveMep"));
    labelIfalias.setText(GlobalResources.getLocalString("EthernetDialogContent.ifalias"));
    labelPvidCOS.setText(GlobalResources.getLocalString("EthernetDialogContent.PvidCOS"));
    labelnotePVIDcos.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.PvidCOSDefault"));
    textFieldFineEgress.setColumns(7);
    // Each fine-limit field gets its own IntegerDocument, built with the same number as its column
    // count.
    textFieldFineEgress.setDocument(new IntegerDocument(7));
    textFieldFineIngress.setColumns(6);
    textFieldFineIngress.setDocument(new IntegerDocument(6));
    comboboxRole.addActionListener(new EthernetDialogContent_cb_gpi_actionAdapter(this));
    labelRed.setText(GlobalResources.getLocalString("EthernetDialogContent.Red"));
    labelEthLearning.setText(GlobalResources.getLocalString("EthernetDialogContent.EthLeraning"));
    labelProtected.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected"));
    comboboxProtected.setRenderer(rendererProtected);
    labelNote.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected.Note"));
    labelNoteProtected.setText(GlobalResources.getLocalString("EthernetDialogContent.Protected.Note.Mssg"));
    l_note.setText(GlobalResources.getLocalString("EthernetDialogContent.L3Priority.Note"));
    jPanelOamTimeout.setBorder(null);
    jPanelOamTimeout.setRequestFocusEnabled(false);
    jPanelOamTimeout.setVerifyInputWhenFocusTarget(false);
    jPanelOamTimeout.setLayout(gridBagLayout3);
    // Ticking or clearing the EFM box enables or disables the OAM EFM mode and timeout controls
    // through efmEnabled.
    checkBoxEfm.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
        boolean isSelected = evt.getStateChange() == ItemEvent.SELECTED;
        efmEnabled(isSelected);
        }
    });
    // Clearing the timeout box also selects index 0, so re-checking it starts from the first
    // value. The item-count test avoids setSelectedIndex(0) on an empty combo, where JComboBox
    // throws IllegalArgumentException.
    jcheckBoxOamTimeout.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
        boolean isSelected = (evt.getStateChange() == ItemEvent.SELECTED);
        jComboBoxOamTimeout.setEnabled(isSelected);
        labelMin.setEnabled(isSelected);
        labelOamEfmTimeOut.setEnabled(isSelected);
        if (!isSelected && jComboBoxOamTimeout.getItemCount() > 0) {
            jComboBoxOamTimeout.setSelectedIndex(0);
        }
        }
    });
    // Any learning-type change refreshes the MAC filter note beside the combo.
    comboboxEthLearning.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
        ethMacLearningNote();
        }
    });
    // Add and Remove edit only the member text; nothing reaches the model until performEdit
    // converts the text.
    buttonAdd.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        addPortToList();
        }
    });
    buttonRemove.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        removePort();
        }
    });
    buttonAddMep.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        addMepToList();
        }
    });
    buttonRemoveMep.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        removeMep();
        }
    });
    // A new L2 in/out instance shows the model's description for it in labelDescL2InOutInst.
    comboboxL2InOutInst.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
        cbL2InOutItemStateChanged(evt);
        }
    });
    // Keeps the L2/L3 hint label beside the priority combo in step with the selected item.
    comboboxPriority.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
        cbPriorityActionPreformed();
        }
    });
    // Labels use insetsLabels (5 px left) and values insetsValues (2 px top, 5 px left). rowCount
    // walks down the panelPhysical rows in the order the fields appear.
    Insets insetsLabels = new Insets(0, 5, 0, 0);
    Insets insetsValues = new Insets(2, 5, 0, 0);
    int rowCount = 0;
    // physical panel
    panelPhysical.add(labelRole, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    panelPhysical.add(comboboxRole, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
    rowCount++;
    panelPhysical.add(labelIfalias, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    panelPhysical.add(textFielIfalias, new GridBagConstraints(1, rowCount, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, insetsValues, 0, 0));
    rowCount++;
    panelPhysical.add(labelMode, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    panelPhysical.add(comboboxMode, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsValues, 0, 0));
    rowCount++;
    panelPhysical.add(labelPinout, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    panelPhysical.add(comboboxPinout, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsValues, 0, 0));
    rowCount++;
    panelPhysical.add(labelFlowControl,
        new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insetsLabels, 0, 0));
    panelPhysical.add(comboboxFlowControl,
        new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insetsValues, 0, 0));
    rowCount++;
    panelPhysical.add(labelLlcf, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    panelPhysical.add(comboboxLlcf, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsValues, 0, 0));
    rowCount++;
    panelPhysical.add(labelBridgeLearning,
        new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insetsLabels, 0, 0));
    panelPhysical.add(comboboxBridgeLearning,
        new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insetsValues, 0, 0));
    rowCount++;
    panelPhysical.add(labelSchedule, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    panelPhysical.add(comboboxSchedule,
        new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            insetsValues, 0, 0));
    rowCount++;
    panelPhysical.add(labelLAGs, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    panelPhysical.add(comboboxLAGs, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, insetsValues, 0, 0));
    rowCount++;
    panelPhysical.add(labelProtected, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    panelPhysical.add(comboboxProtected, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValues, 0, 0));
    rowCount++;
    panelPhysical.add(labelEthLearning, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    panelPhysical.add(comboboxEthLearning, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValues, 0, 0));
    // Shares row and column 1 with comboboxEthLearning. The left inset, not a separate column,
    // places the note to the right of the combo.
    panelPhysical.add(l_noteMacFilter, new GridBagConstraints(1, rowCount, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, dimeCombo.width + 10, 0, 0), 0, 0));
    rowCount++;
    // The negative insets pull the protected-port note up and left so it sits close to its bold
    // label.
    panelPhysical.add(labelNote, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 5, -5, 0), 0, 0));
    panelPhysical.add(labelNoteProtected, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(2, -35, 0, 0), 0, 0));
    // LLCF trigger panel
    panelLlcfTrigger.add(labelMemberPorts, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, insetsValues, 0, 0));
    // The member text spans columns 1 to 3 at row 0. Row 1 holds Add, Remove, the label and the
    // candidate combo, which takes the spare width (weightx 1.0).
    panelLlcfTrigger.add(textFieldPortMembers, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(2, 5, 0, 10), 0, 0));
    panelLlcfTrigger.add(buttonAdd,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insetsValues, 0, 0));
    panelLlcfTrigger.add(buttonRemove,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insetsValues, 0, 0));
    panelLlcfTrigger.add(labelPorts,
        new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insetsLabels, 0, 0));
    panelLlcfTrigger.add(comboboxPorts,
        new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(2, 5, 0, 10), 0, 0));
    // The MEP mini panel spans all four columns from row 2, so getFromModel can hide the MEP
    // trigger controls alone by hiding this one panel.
    panelLlcfTrigger.add(panelLlcfMepTrigger,
        new GridBagConstraints(0, 2, 4, 2, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(5, 0, 0, 0), 0, 0));
    // LLCF meps mini panel
    panelLlcfMepTrigger.add(labelMemberMeps, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, insetsValues, 0, 0));
    panelLlcfMepTrigger.add(textFieldMepMembers,
        new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(5, 5, 0, 10), 0, 0));
    panelLlcfMepTrigger.add(buttonAddMep,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insetsValues, 0, 0));
    panelLlcfMepTrigger.add(buttonRemoveMep,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insetsValues, 0, 0));
    panelLlcfMepTrigger.add(labelMeps,
        new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
            insetsLabels, 0, 0));
    panelLlcfMepTrigger.add(comboboxMeps,
        new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(2, 5, 0, 10), 0, 0));
    // EFM DIALOG
    panelEfm.add(checkBoxEfm, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    // The EFM mode row is indented (10 px) under the EFM check box, and the timeout sub-panel
    // follows in rows 2 and 3.
    panelEfm.add(labelOamEfmMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
    panelEfm.add(comboboxOamEfmMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(2, 20, 0, 10), 0, 0));
    panelEfm.add(jcheckBoxOamTimeout, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
    // jPanelOamTimeout holds the timeout label, combo and unit label laid out in its own GridBag
    // further below.
    panelEfm.add(jPanelOamTimeout, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, insetsLabels, 0, 0));
    // QOS DIALOG
    rowCount = 0;
    // The PVID COS note shares column 1 and spans two rows. Its 95 px left inset places it right
    // of the COS combo.
    panelQos.add(labelPvidCOS, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsValues, 0, 0));
    panelQos.add(comboPvidCOS, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsValues, 0, 0));
    panelQos.add(labelnotePVIDcos, new GridBagConstraints(1, rowCount, 2, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(0, 95, 25, 0), 0, 0));
    rowCount++;
    panelQos.add(labelPriority, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    panelQos.add(comboboxPriority, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
    panelQos.add(labelL2Priority, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    rowCount++;
    panelQos.add(l_note, new GridBagConstraints(0, rowCount, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
    rowCount++;
    panelQos.add(labelRed, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    panelQos.add(comboboxRed, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
    rowCount++;
    panelQos.add(labelIngressLimitType, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    panelQos.add(comboboxIIngressLimitType, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
    rowCount++;
    panelQos.add(labelIngresLimitSize, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsLabels, 0, 0));
    rowCount++;
    panelQos.add(radioButtonCoarseIngress, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValues, 0, 0));
    panelQos.add(comboboxIngressLimitSize,
        new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, insetsValues, 0, 0));
    panelQos.add(labelKbps2, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, insetsValues, 0, 0));
    rowCount++;
    panelQos.add(radioButtonFineIngress, new GridBagConstraints(0, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, insetsValues, 0, 0));
    panelQos.add(textFieldFineIngress, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, insetsValues, 0, 0));
    panelQos.add(labelKbps1, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, insetsValues, 0, 0));
    // OAM TIMEOUT
    jPanelOamTimeout.add(labelOamEfmTimeOut, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
    jPanelOamTimeout.add(jComboBoxOamTimeout, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 73, 0, 0), 0, 0));
    jPanelOamTimeout.add(labelMin, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, insetsValues, 0, 0));

    // MAIN DIALOG
    add(panelLlcfTrigger, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // Added second but placed at row 0, so the physical panel is at the top. The LLCF trigger
    // panel is in row 1, EFM in row 2, and note and panelQos are both given row 3.
    add(panelPhysical, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(panelEfm, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    add(note, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(3, 0, 0, 0), 0, 0));
    add(panelQos, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    }
	/**
	 * Read-only comma-separated LLCF trigger members. getFromModel loads it from the model's
	 * "&"-separated string and performEdit converts it back.
	 */
	private final DialogTextField textFieldPortMembers = new DialogTextField();
	//stop LAG parameters
	
    //MEP start
	private final DynamicButton buttonAddMep = new DynamicButton();
	private final DynamicButton buttonRemoveMep = new DynamicButton();
	private final DialogPlainLabel labelMeps = new DialogPlainLabel();
	private final DialogComboBox comboboxMeps = new DialogComboBox();
	private final DialogPlainLabel labelMemberMeps = new DialogPlainLabel();
	/**
	 * Read-only comma-separated MEP trigger members, converted to and from "&" form the same way
	 * as the port members.
	 */
	private final DialogTextField textFieldMepMembers = new DialogTextField();
	//MEP end
	
	private final DialogPlainLabel labelIfalias = new DialogPlainLabel();
	private final DialogTextField textFielIfalias = new DialogTextField();

    /**
     * Recomputes the enabled, and in places visible, state of every field. Inputs are the new
     * enabled flag, product family, port kind, mirror role, LAG membership and OAM EFM state. Most
     * fields need isEnabled plus their own feature test. It ends by re-applying the GPI rule, so a
     * COLAN with GPI on stays locked.
     */
    @Override
    public void changeEnabled(Boolean enabled) {

        EthernetDialogModel myModel = (EthernetDialogModel) model;

        boolean isSrcPortMirror = false;
        boolean isDestPortMirror = false;
        if (model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)
                || model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)) {

            isSrcPortMirror = myModel.isAssignedAsSrcMirrorPort();
            isDestPortMirror = myModel.isAssignedAsDstMirrorPort();
        }

        this.enabled = enabled;

        // A null flag counts as disabled here, although the enabled field keeps the null.
        boolean isEnabled = (enabled == null) ? false : enabled;
        boolean isHslAid = myModel.isHslAid();
        boolean isSfp = myModel.isSfp();

        // These defaults apply when LAG or OAM EFM is not supported: isLagEmpty true leaves the
        // LAG-bound fields free. isLoopback true keeps every EFM control disabled below.
        boolean isLagEmpty = true;
        boolean isOamEnable = true;
        boolean isLoopback = true;

        boolean isLlcfTrigger = myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER);
        boolean isLlcfMepTrigger = myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER);
        boolean isEthLearning = myModel.isSupported(SupportItem.FRWDB_MACLIMIT);

        // True when the port is not its own LLCF trigger; only then are the candidate combo and
        // the Add/Remove buttons enabled.
        boolean isMyselTrifgger = !(myModel.isMyselfTrigger());

        boolean isSDU44xCard = myModel.getMetaLightNE().getProductSupport().isSDU44x();
        boolean isSDU4xxCard = myModel.getMetaLightNE().getProductSupport().isSDU4xx();
        boolean isSDU45xCard = myModel.getMetaLightNE().getProductSupport().isSDU45x();

        if (myModel.isSupported(SupportItem.LAG_ETH_PORTS)) {
            // A port counts as LAG-bound when the selected LAG has it assigned. Mode, LLCF,
            // priority, RED and MAC learning then follow the LAG and are disabled below. The cast
            // requires a CEthAid item.
            isLagEmpty = !myModel.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem());
        }

        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
            isOamEnable = myModel.isOamEnable();
            isLoopback = myModel.isOamEfmLoopbackActivated();
        }

        // Mirror source and mirror destination ports disable the whole panel, whatever the enabled
        // flag.
        setEnabled(isEnabled && !isSrcPortMirror && !isDestPortMirror);

        labelMode.setEnabled(isEnabled && !isHslAid);
        comboboxMode.setEnabled(isEnabled && !isHslAid && isLagEmpty);
        // On isSDU4xx() products an HSL port hides the mode row rather than just disabling it.
        if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
            labelMode.setVisible(!isHslAid);
            comboboxMode.setVisible(!isHslAid);
        }

        // On isSDU4xx() products SFP and HSL ports also hide the pinout row. Other products only
        // disable it for HSL.
        if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
            labelPinout.setEnabled(isEnabled && !isHslAid && !isSfp);
            comboboxPinout.setEnabled(isEnabled && !isHslAid && !isSfp);
            labelPinout.setVisible(!isHslAid && !isSfp);
            comboboxPinout.setVisible(!isHslAid && !isSfp);
        } else {
            labelPinout.setEnabled(isEnabled && !isHslAid);
            comboboxPinout.setEnabled(isEnabled && !isHslAid);
        }

        labelLlcf.setEnabled(isEnabled && !isHslAid && isLLCFSupported());
        comboboxLlcf.setEnabled(isEnabled && !isHslAid && isLLCFSupported() && isLagEmpty);
        // False only when the edited entity is the COLAN port and the product supports
        // COLAN_FLOW_CONTROL_OFF. Flow control then stays visible but locked.
        boolean flowControlOffInColan = !(myModel.getEntities()[0].getAid() == CEthAid.COLAN()) ||
                !myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.COLAN_FLOW_CONTROL_OFF);

        // SDU45x cards hide flow control entirely. SDU44x cards hide it for HSL and COLAN ports,
        // and other cards always show it.
        if (isSDU45xCard) {
            labelFlowControl.setEnabled(false);
            comboboxFlowControl.setEnabled(false);
            comboboxFlowControl.setVisible(false);
            labelFlowControl.setVisible(false);
        } else {
            labelFlowControl.setVisible((isSDU44xCard) ? !isHslAid && !myModel.isColan() : true);
            labelFlowControl.setEnabled(isEnabled && !isHslAid && !isDestPortMirror
                    && (!isSDU44xCard || !myModel.isColan()));
            comboboxFlowControl.setEnabled(isEnabled && flowControlOffInColan && !isHslAid && !isDestPortMirror
                    && (!isSDU44xCard || !myModel.isColan()));
            comboboxFlowControl.setVisible((isSDU44xCard) ? !isHslAid && !myModel.isColan() : true);
        }
        // Priority is hidden on isSDU4xx() products and locked while the port follows a LAG.
        labelPriority.setEnabled(isEnabled && isLagEmpty && (!isSDU4xxCard));
        comboboxPriority.setEnabled(isEnabled && isLagEmpty && (!isSDU4xxCard));
        labelPriority.setVisible(!isSDU4xxCard);
        comboboxPriority.setVisible(!isSDU4xxCard);

        // The L2/L3 hint shows only when the priority combo does.
        labelL2Priority.setVisible(comboboxPriority.isVisible());
        labelL2Priority.setEnabled(isEnabled && isLagEmpty);

        // The ingress limit controls need IN_SIZE_LIMIT support and are hidden as a group on
        // isSDU4xx() products.
        labelIngressLimitType.setEnabled(isEnabled && isInSizeLimitSupported());
        comboboxIIngressLimitType.setEnabled(isEnabled && isInSizeLimitSupported());
        labelIngressLimitType.setVisible(!isSDU4xxCard);
        comboboxIIngressLimitType.setVisible(!isSDU4xxCard);

        labelIngresLimitSize.setEnabled(isEnabled && isInSizeLimitSupported());
        // The coarse combo and the fine field follow whichever ingress radio button getFromModel
        // selected, so only one of them is editable.
        comboboxIngressLimitSize
                .setEnabled(isEnabled && isInSizeLimitSupported() && radioButtonCoarseIngress.isSelected());
        labelIngresLimitSize.setVisible(!isSDU4xxCard);
        comboboxIngressLimitSize.setVisible(!isSDU4xxCard);

        radioButtonCoarseIngress.setEnabled(isEnabled && isInSizeLimitSupported());
        radioButtonFineIngress.setEnabled(isEnabled && isInSizeLimitSupported() && isFineLimitIngressSupported());
        textFieldFineIngress.setEnabled(
                isEnabled && isInSizeLimitSupported() && radioButtonFineIngress.isSelected()
                        && isFineLimitIngressSupported());
        labelKbps1.setEnabled(isEnabled && isInSizeLimitSupported() && isFineLimitIngressSupported());
        labelKbps2.setEnabled(isEnabled && isInSizeLimitSupported());

        radioButtonCoarseIngress.setVisible(!isSDU4xxCard);
        radioButtonFineIngress.setVisible(!isSDU4xxCard);
        textFieldFineIngress.setVisible(!isSDU4xxCard);
        labelKbps1.setVisible(!isSDU4xxCard);
        labelKbps2.setVisible(!isSDU4xxCard);

        // On SDU44x cards every egress control is also disabled for the COLAN port; other cards
        // use the same rules without the COLAN test.
        if (myModel.getMetaLightNE().getProductSupport().isSDU44x()) {
            comboboxEgressLimitSize
                    .setEnabled(isEnabled && isEgressSizeLimitSupported() && radioButtonCoarseEgress.isSelected()
                            && !myModel.isColan());

            radioButtonCoarseEgress.setEnabled(isEnabled && isEgressSizeLimitSupported() && !myModel.isColan());

            labelKbps3.setEnabled(isEnabled && isEgressSizeLimitSupported() && !myModel.isColan());

            labelEgressLimitSize.setEnabled(isEnabled && isEgressSizeLimitSupported() && !myModel.isColan());

            radioButtonFineEgress.setEnabled(isEnabled && isEgressSizeLimitSupported()
                    && isFineLimitEgressRateSupported() && !myModel.isColan());

            textFieldFineEgress.setEnabled(isEnabled && isEgressSizeLimitSupported()
                    && radioButtonFineEgress.isSelected() && isFineLimitEgressRateSupported() && !myModel.isColan());

            labelKbps4.setEnabled(
                    isEnabled && isEgressSizeLimitSupported() && isFineLimitEgressRateSupported() && !myModel.isColan());

        } else {
            comboboxEgressLimitSize
                    .setEnabled(isEnabled && isEgressSizeLimitSupported() && radioButtonCoarseEgress.isSelected());
            radioButtonCoarseEgress.setEnabled(isEnabled && isEgressSizeLimitSupported());

            labelKbps3.setEnabled(isEnabled && isEgressSizeLimitSupported());
            labelEgressLimitSize.setEnabled(isEnabled && isEgressSizeLimitSupported());

            radioButtonFineEgress.setEnabled(isEnabled && isEgressSizeLimitSupported() &&
                    isFineLimitEgressRateSupported());

            textFieldFineEgress.setEnabled(
                    isEnabled && isEgressSizeLimitSupported() &&
                            radioButtonFineEgress.isSelected() && isFineLimitEgressRateSupported());

            labelKbps4.setEnabled(isEnabled && isEgressSizeLimitSupported() && isFineLimitEgressRateSupported());

        }

        // SDU44x COLAN ports hide the egress controls, and the line below hides the whole QoS
        // panel for them.
        if (isSDU44xCard) {
            comboboxEgressLimitSize.setVisible(!myModel.isColan());
            radioButtonCoarseEgress.setVisible(!myModel.isColan());

            labelKbps3.setVisible(!myModel.isColan());
            labelEgressLimitSize.setVisible(!myModel.isColan());

            radioButtonFineEgress.setVisible(!myModel.isColan());

            textFieldFineEgress.setVisible(!myModel.isColan());

            labelKbps4.setVisible(!myModel.isColan());
        }

        if (isSDU44xCard)
            panelQos.setVisible(!myModel.isColan());
        labelLowBwSize.setEnabled(isEnabled);
        textFieldLowBwSize.setEnabled(isEnabled);

        // Level 3 is the level setVersionSupport treats as visible. setVersionSupport gives bridge
        // learning level 1, so once it has run this test keeps both fields disabled.
        labelBridgeLearning.setEnabled(
                isEnabled && !isHslAid && comboboxBridgeLearning.getSupport() == 3 && !isSDU4xxCard);
        comboboxBridgeLearning
                .setEnabled(isEnabled && !isHslAid && comboboxBridgeLearning.getSupport() == 3 && !isSDU4xxCard);

        labelSchedule.setEnabled(isEnabled && !isSDU4xxCard);
        comboboxSchedule.setEnabled(isEnabled && !isSDU4xxCard);
        // The scheduler row shows only when neither SCHEDULE_IN_BRIDGE nor MEF_SCHEDULE_IN_BRIDGE
        // is supported and the product is not isSDU4xx().
        labelSchedule.setVisible(!isSDU4xxCard &&
                !myModel.getMetaLightNE().isSupported(SupportItem.SCHEDULE_IN_BRIDGE) &&
                !myModel.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE));
        comboboxSchedule.setVisible(!isSDU4xxCard &&
                !myModel.getMetaLightNE().isSupported(SupportItem.SCHEDULE_IN_BRIDGE) &&
                !myModel.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE));

        // The GPI role can only be edited on the COLAN port.
        labelRole.setEnabled(isEnabled && myModel.isColan());
        comboboxRole.setEnabled(isEnabled && myModel.isColan());

        // On isSDU4xx() products the LAG row is also hidden for HSL and COLAN ports. Elsewhere it
        // is hidden for HSL, mirror destinations or products without LAG support.
        if (myModel.getProductSupport().isSDU4xx()) {
            labelLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS)
                    && !isDestPortMirror && !myModel.isColan());
            comboboxLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS)
                    && !isDestPortMirror && !myModel.isColan());

            labelLAGs.setVisible(!isHslAid && !myModel.isColan());
            comboboxLAGs.setVisible(!isHslAid && !myModel.isColan());
        } else {
            labelLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS)
                    && !isDestPortMirror);
            comboboxLAGs.setEnabled(isEnabled && !isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS)
                    && !isDestPortMirror);

            labelLAGs.setVisible(!isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS) &&
                    !isDestPortMirror);
            comboboxLAGs.setVisible(!isHslAid && myModel.isSupported(SupportItem.LAG_ETH_PORTS)
                    && !isDestPortMirror);
        }
        // The L2 in/out instance row exists only for HSL ports on isSDU4xx() products.
        labelL2InOutInst.setEnabled(isEnabled && isHslAid && isSDU4xxCard);
        comboboxL2InOutInst.setEnabled(isEnabled && isHslAid && isSDU4xxCard);

        labelL2InOutInst.setVisible(isHslAid && isSDU4xxCard);
        comboboxL2InOutInst.setVisible(isHslAid && isSDU4xxCard);
        labelDescL2InOutInst.setVisible(isHslAid && isSDU4xxCard);

        // The port trigger controls need ETH_LLCF_TRIGGER. Picking and adding also need that the
        // port is not its own trigger.
        labelMemberPorts.setEnabled(isEnabled && isLlcfTrigger);

        labelPorts.setEnabled(isEnabled && isLlcfTrigger);
        comboboxPorts.setEnabled(isEnabled && isLlcfTrigger && isMyselTrifgger);
        buttonAdd.setEnabled(isEnabled && isLlcfTrigger && isMyselTrifgger);
        buttonRemove.setEnabled(isEnabled && isLlcfTrigger && isMyselTrifgger);

        // The MEP label and combo test LLCF trigger support, while Add MEP and Remove MEP test MEP
        // trigger support. All except Remove MEP also need at least one MEP in the combo.
        labelMeps.setEnabled(isEnabled && isLlcfTrigger && comboboxMeps.getItemCount() > 0);
        comboboxMeps.setEnabled(isEnabled && isLlcfTrigger && comboboxMeps.getItemCount() > 0);
        buttonAddMep.setEnabled(isEnabled && isLlcfMepTrigger && comboboxMeps.getItemCount() > 0);
        buttonRemoveMep.setEnabled(isEnabled && isLlcfMepTrigger);
        labelMemberMeps.setEnabled(isEnabled && isLlcfMepTrigger && comboboxMeps.getItemCount() > 0);
        // Re-running the membership checks after the blanket enables above leaves Add and Remove
        // matching the current selection.
        isPortPresent();
        isMepPresent();
        // A second check against the model's saved trigger string: an empty string disables
        // Remove, and a selection found in it disables Add. indexOf matches any substring, so a
        // name contained in a longer one also counts.
        if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
            String ports = myModel.getLlcfTrigger();
            if (ports.equals(""))
                buttonRemove.setEnabled(false);
            else if (comboboxPorts.getSelectedItem() != null
                    && ports.indexOf(comboboxPorts.getSelectedItem().toString()) != -1)
                buttonAdd.setEnabled(false);
        }

        // The same saved-string check for the MEP buttons, against getLlcfMepTrigger.
        if (myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)) {
            String meps = myModel.getLlcfMepTrigger();
            if (meps.equals(""))
                buttonRemoveMep.setEnabled(false);
            else if (comboboxMeps.getSelectedItem() != null
                    && meps.indexOf(comboboxMeps.getSelectedItem().toString()) != -1)
                buttonAddMep.setEnabled(false);
        }
        // Installs the renderer that shows each MEP as its id with the AID in brackets.
        comboboxMeps.setRenderer(rendererMeps);

        labelEthLearning.setEnabled(isEnabled && isEthLearning && isLagEmpty);
        comboboxEthLearning.setEnabled(isEnabled && isEthLearning && isLagEmpty);

        EthMode mode = (EthMode) myModel.getEnumerationValue("Mode");

        if (mode != null) {
            checkBoxEfm.setEnabled(isEnabled && !isLoopback && !isDestPortMirror);
        } else {
            checkBoxEfm.setEnabled(isEnabled && !isLoopback && !isDestPortMirror);
        }
        // EFM controls need OAM enabled, no active loopback and a port that is not a mirror
        // destination.
        comboboxOamEfm.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);

        labelOamEfmMode.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
        comboboxOamEfmMode.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);

        labelOamEfmTimeOut.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);
        jcheckBoxOamTimeout.setEnabled(isEnabled && isOamEnable && !isLoopback && !isDestPortMirror);

        // The timeout sub-fields also need the timeout box checked. labelOamEfmTimeOut is set
        // again here with that extra condition, and this later setting is the one that holds.
        labelMin.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback
                && !isDestPortMirror);
        labelOamEfmTimeOut.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback
                && !isDestPortMirror);
        jComboBoxOamTimeout.setEnabled(isEnabled && isOamEnable && jcheckBoxOamTimeout.isSelected() && !isLoopback
                && !isDestPortMirror);

        labelRed.setEnabled(isEnabled && !isSDU4xxCard);
        comboboxRed.setEnabled(isEnabled && isLagEmpty && !isSDU4xxCard);

        // These calls override the earlier ones for the same two components. The label now needs
        // only isEnabled, and the combo isEnabled and isLagEmpty, without the FRWDB_MACLIMIT test.
        labelEthLearning.setEnabled(isEnabled);
        comboboxEthLearning.setEnabled(isEnabled && isLagEmpty);

        // With GPI on for a COLAN port, cbGpiActionPerformed disables every editable field again.
        // This cannot loop: that path only calls setAllFiledEnabled(false), which does not return
        // here. The cast requires a BoolYN selection in comboboxRole.
        if (myModel.isColan() && ((BoolYN) comboboxRole.getSelectedItem()).booleanValue()) {
            cbGpiActionPerformed(null);
        }

        labelIfalias.setEnabled(isEnabled);
        textFielIfalias.setEnabled(isEnabled);

        labelProtected.setEnabled(isEnabled);
        comboboxProtected.setEnabled(isEnabled);

        labelPvidCOS.setEnabled(isEnabled);
        comboPvidCOS.setEnabled(isEnabled);

        labelnotePVIDcos.setEnabled(isEnabled);

    }
	
	/**
	 * Protected-port combo and its notes. Their visibility and support level are set in
	 * setVersionSupport.
	 */
	private DialogPlainLabel labelProtected = new DialogPlainLabel();
    private DialogComboBox comboboxProtected = new DialogComboBox(BoolYN.class);
    private final DialogBoldLabel labelNote = new DialogBoldLabel();
    private DialogPlainLabel labelNoteProtected = new DialogPlainLabel();
    private final DialogPlainLabel labelL2InOutInst = new DialogPlainLabel();
	private final DialogComboBox  comboboxL2InOutInst = new DialogComboBox();
	private final DialogPlainLabel  labelDescL2InOutInst = new DialogPlainLabel();






    /**
     * Runs from the LAG combo listener before setComponetsByLAG(false). When the port is assigned
     * to the selected LAG and that LAG exists, learning, LLCF, priority or QoS, and RED are copied
     * from the LAG; each getter is also given the field's current value. The LAG-bound fields are
     * then locked and the mode copied. Otherwise the fields are unlocked.
     */
    public void setLAGTemplet() {
        EthernetDialogModel model = (EthernetDialogModel) this.model;
        if (model.isLAGAssignPort((CEthAid) comboboxLAGs.getSelectedItem())) {
            if (model.isLAGExist((CEthAid) comboboxLAGs.getSelectedItem())) {
                if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
                    comboboxEthLearning.setSelectedItem(model.getLAGEthLearning(
                            (CEthAid) comboboxLAGs.getSelectedItem(), (EthLearningType) comboboxEthLearning.getEnumValue()));
                }
                if (model.isSupported(SupportItem.ETH_LLCF)) {
                    comboboxLlcf.setSelectedItem(model.getLagLLCF((CEthAid) comboboxLAGs.getSelectedItem(),
                            (BoolYN) comboboxLlcf.getEnumValue()));
                }
                // When the LAG has priority OFF its QoS value is shown instead of an EthPriority.
                // A null result from either getter leaves the current selection.
                if (model.isLAGPriorityOFF((CEthAid) comboboxLAGs.getSelectedItem())) {
                    QoSType qos = model.getLagQoS((CEthAid) comboboxLAGs.getSelectedItem());
                    if (qos != null) {
                        comboboxPriority.setSelectedItem(qos);
                    }

                }
                else {
                    EthPriority priority = model.getLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem());
                    if (priority != null) {
                        comboboxPriority.setSelectedItem(priority);
                    }
                }
                comboboxRed.setSelectedItem(model.getLagRed((CEthAid) comboboxLAGs.getSelectedItem(), (BoolYN) comboboxRed.getEnumValue()));
            }
            // The lock and the mode copy run for any assigned LAG, even when isLAGExist is false.
            comboboxRed.setEnabled(false);
            comboboxPriority.setEnabled(false);
            if (model.isSupported(SupportItem.ETH_LLCF)) {
                comboboxLlcf.setEnabled(false);
            }
            if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
                comboboxEthLearning.setEnabled(false);
            }
            comboboxMode.setEnabled(false);
            comboboxMode.setSelectedItem(model.getLAGMode((CEthAid) comboboxLAGs.getSelectedItem(),
                    (EthMode) comboboxMode.getEnumValue()));
        }
        else {
            // Unlocking only flips enabled flags; values copied from a LAG stay selected.
            comboboxMode.setEnabled(true);
            comboboxRed.setEnabled(true);
            comboboxPriority.setEnabled(true);
            if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {
                comboboxEthLearning.setEnabled(true);
            }
            if (model.isSupported(SupportItem.ETH_LLCF)) {
                comboboxLlcf.setEnabled(true);
            }
        }
    }



    /**
     * Binds the model, then shapes the mode, pinout, priority, scheduler and RED lists and places
     * the egress-limit widgets in panelQos for this port kind. It also installs the mode listener
     * that rebuilds both limit-size lists, because the ETH fills pass the selected mode to
     * isAbove100MB.
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        EthernetDialogModel myModel = (EthernetDialogModel) this.model;
        EthMode mode = (EthMode) myModel.getEnumerationValue("Mode");
        boolean isSDU44xCard = model.getMetaLightNE().getProductSupport().isSDU44x();
        boolean isSDU45xCard = model.getMetaLightNE().getProductSupport().isSDU45x();

        // SDU400_CARD with an ETH AID replaces the mode list. Ports 1 and 2 get FULL_10, FULL_100,
        // FULL_1000 and AUTO. Ports supporting 2000 full mode get FULL_1000 and FULL_2500, and
        // others get FULL_100, FULL_1000 and AUTO. A missing stored mode selects AUTO, or
        // getDefaultMode in the 2500 case.
        if (model.isSupported(SupportItem.SDU400_CARD) && ((EthernetDialogModel) model).getAid().getPrefix().equals(AIDPrefix.ETH)) {
            if (((EthernetDialogModel) model).getAid().getIndexes()[0] == 1 || ((EthernetDialogModel) model).getAid().getIndexes()[0] == 2) {
                comboboxMode.removeAllItems();
                comboboxMode.addItem(EthMode.FULL_10);
                comboboxMode.addItem(EthMode.FULL_100);
                comboboxMode.addItem(EthMode.FULL_1000);
                comboboxMode.addItem(EthMode.AUTO);
                comboboxMode.setSelectedItem(mode != null ? mode : EthMode.AUTO);
            }
            else if(myModel.isSupport2000FullMode()){
                comboboxMode.removeAllItems();
                comboboxMode.addItem(EthMode.FULL_1000);
                comboboxMode.addItem(EthMode.FULL_2500);
                comboboxMode.setSelectedItem(mode != null ? mode : myModel.getDefaultMode());
            }
            else {
                comboboxMode.removeAllItems();
                comboboxMode.addItem(EthMode.FULL_100);
                comboboxMode.addItem(EthMode.FULL_1000);
                comboboxMode.addItem(EthMode.AUTO);
                comboboxMode.setSelectedItem(mode != null ? mode : EthMode.AUTO);
            }
        }
        else if (((EthernetDialogModel) model).isPortGigaOptic()) {
            // Gigabit optic ports first lose FULL_10, FULL_2500 and every HALF_ entry. ML60_CARD
            // products then narrow the list further by port index, TL1 version and auto-sep.
            comboboxMode.removeItem(EthMode.FULL_10);
            comboboxMode.removeItem(EthMode.HALF_10);
            comboboxMode.removeItem(EthMode.HALF_100);
            comboboxMode.removeItem(EthMode.HALF_1000);
            comboboxMode.removeItem(EthMode.FULL_2500);
            if (model.isSupported(SupportItem.ML60_CARD)) {
                // ML650S_CARD ports 5 and 6 get a fresh list of AUTO, FULL_100 and FULL_1000.
                if (model.isSupported(SupportItem.ML650S_CARD) && ((((EthernetDialogModel) model).getAid().getIndexes()[0] == 5) || 
                        ((EthernetDialogModel) model).getAid().getIndexes()[0] == 6)) {
                    comboboxMode.removeAllItems();
                    comboboxMode.addItem(EthMode.AUTO);
                    comboboxMode.addItem(EthMode.FULL_100);
                    comboboxMode.addItem(EthMode.FULL_1000);
                    comboboxMode.setSelectedItem(mode != null ? mode : EthMode.AUTO); 
                }
                else if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp() &&
                        ((EthernetDialogModel) model).getAid().getIndexes()[0] == 5) {
                    // Port 5 at TL1 6.1 or later: without auto-sep, a port not limited to 1000
                    // (and not isModel698()) keeps only FULL_100. ML688 and 698 lose AUTO and
                    // FULL_1000, and ML638 loses FULL_100.
                    if (!((EthernetDialogModel) model).isPortSupportOnly1000() && !model.getMetaLightNE().getProductSupport().isModel698()) {
                        if (!isAutoSep()) {
                            comboboxMode.removeItem(EthMode.AUTO);
                            comboboxMode.removeItem(EthMode.FULL_1000);
                            comboboxMode.removeItem(EthMode.FULL_2500);
                        }
                    } 
                    else {
                        if (!isAutoSep()) {
                            if (model.getMetaLightNE().getProductSupport().isML688() || model.getMetaLightNE().getProductSupport().isModel698()) {
                                comboboxMode.removeItem(EthMode.AUTO);
                                comboboxMode.removeItem(EthMode.FULL_1000);
                                comboboxMode.removeItem(EthMode.FULL_2500);
                            } else if (model.getMetaLightNE().getProductSupport().isML638()) {
                                comboboxMode.removeItem(EthMode.FULL_100);
                                comboboxMode.removeItem(EthMode.FULL_2500);
                            }
                        }
                    }
                } 
                else if (model.getProductSupport().isFeatureSupported(Feature.M97)) {
                    if (!isAutoSep()) {
                        comboboxMode.removeItem(EthMode.AUTO);
                        comboboxMode.removeItem(EthMode.FULL_1000);
                        comboboxMode.removeItem(EthMode.FULL_2500);
                    }
                } else {
                    // Without ML638_GBE_PORT_AUTO_MODE, AUTO goes; with it, port 5 keeps AUTO and
                    // FULL_1000 but loses FULL_100.
                    if (!model.isSupported(SupportItem.ML638_GBE_PORT_AUTO_MODE)) {
                        comboboxMode.removeItem(EthMode.AUTO);
                        comboboxMode.removeItem(EthMode.FULL_2500);
                    } 
                    else if (((EthernetDialogModel) model).getAid().getIndexes()[0] == 5) {
                        comboboxMode.removeItem(EthMode.FULL_100);
                        comboboxMode.removeItem(EthMode.FULL_2500);
                    }
                }
            } else {
                // Only non-ML60 optic ports get a default selection here; the ML60 paths leave it
                // to getFromModel.
                comboboxMode.setSelectedItem(mode != null ? mode : EthMode.AUTO);
            }
 
            // With SFP auto-sensing supported and auto-sep on, flow control is preselected to NO.
            if (model.isSupported(SupportItem.AUTOS_OF_SFP)) {
                if (isAutoSep()) {
                    comboboxFlowControl.setSelectedItem(BoolYN.NO);
                }
            }
            
        } 
        else if (!((EthernetDialogModel) model).isPortGigaCopper() && (!model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) ||
                ((((EthernetDialogModel) model).getAid().getIndexes()[0] != 3) && (((EthernetDialogModel) model).getAid().getIndexes()[0] != 4)))) {
            // Ports that are not gigabit copper lose FULL_1000, HALF_1000 and FULL_2500. Ports 3
            // and 4 are excepted when ETH_3_4_MODE_1000M_FULL is supported.
            comboboxMode.removeItem(EthMode.FULL_1000);
            comboboxMode.removeItem(EthMode.HALF_1000);
            comboboxMode.removeItem(EthMode.FULL_2500);
            if (!model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) ||
                    (((EthernetDialogModel) model).getAid().getIndexes()[0] != 3) && (((EthernetDialogModel) model).getAid().getIndexes()[0] != 4)) {
                comboboxMode.removeItem(EthMode.FULL_1000);
            }
            // A COLAN on an SDU45x card loses the half-duplex modes. Otherwise ports without 10M
            // support lose both 10 modes.
            if (((EthernetDialogModel) model).isColan() && isSDU45xCard) {
                comboboxMode.removeItem(EthMode.HALF_10);
                comboboxMode.removeItem(EthMode.HALF_100);
            }
            else if (((EthernetDialogModel) model).isPortNotSupport10M()) {
                comboboxMode.removeItem(EthMode.HALF_10);
                comboboxMode.removeItem(EthMode.FULL_10);
            }
             
        }

        // A ports group shows the pinout row but keeps it disabled, because performEdit cannot
        // tell which port's pinout is meant.
        if (((EthernetDialogModel) model).isPortSupportMDI() || myModel.isPortsGroup()) {
            labelPinout.setVisible(true);
            comboboxPinout.setVisible(true);
            if (myModel.isPortsGroup()) {
                labelPinout.setEnabled(false);
                comboboxPinout.setEnabled(false);
            }
        }
        else {
            labelPinout.setVisible(false);
            comboboxPinout.setVisible(false);
        }

        // With MEF_ETH_PRIORITY the four named levels are removed, and isModel60() products other
        // than 640 also lose HHH, H, ML and LL. Without it, the eight letter-coded levels are
        // removed and the named ones stay.
        if (model.isSupported(SupportItem.MEF_ETH_PRIORITY)) {
            comboboxPriority.removeItem(EthPriority.HIGHEST);
            comboboxPriority.removeItem(EthPriority.HIGH);
            comboboxPriority.removeItem(EthPriority.MEDIUM);
            comboboxPriority.removeItem(EthPriority.LOW);
            if (model.getMetaLightNE().getProductSupport().isModel60() && !model.getMetaLightNE().getProductSupport().isModel640()) {
                comboboxPriority.removeItem(EthPriority.HHH);
                comboboxPriority.removeItem(EthPriority.H);
                comboboxPriority.removeItem(EthPriority.ML);
                comboboxPriority.removeItem(EthPriority.LL);
            }
        }
        else {
            comboboxPriority.removeItem(EthPriority.HHH);
            comboboxPriority.removeItem(EthPriority.HH);
            comboboxPriority.removeItem(EthPriority.H);
            comboboxPriority.removeItem(EthPriority.MH);
            comboboxPriority.removeItem(EthPriority.ML);
            comboboxPriority.removeItem(EthPriority.L);
            comboboxPriority.removeItem(EthPriority.LL);
            comboboxPriority.removeItem(EthPriority.LLL);
        }
        // MEF scheduling keeps only the SPxWFQy scheduler types; otherwise only STRICT and WFQ
        // stay.
        if (model.isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE)) {
            comboboxSchedule.removeItem(SchedulerType.STRICT);
            comboboxSchedule.removeItem(SchedulerType.WFQ);
        }
        else {
            comboboxSchedule.removeItem(SchedulerType.SP0WFQ8);
            comboboxSchedule.removeItem(SchedulerType.SP2WFQ6);
            comboboxSchedule.removeItem(SchedulerType.SP4WFQ4);
            comboboxSchedule.removeItem(SchedulerType.SP6WFQ2);
            comboboxSchedule.removeItem(SchedulerType.SP8WFQ0);
        }


        // RED is shown only when ETH_RED is supported and the card is not SDU44x.
        comboboxRed.setVisible(model.isSupported(SupportItem.ETH_RED) && !isSDU44xCard);
        labelRed.setVisible(model.isSupported(SupportItem.ETH_RED) && !isSDU44xCard);

        // SDU44x ETH ports get the egress widgets at rows 7 to 9. HSL, COLAN and other ETH ports
        // get the L2 in/out row at 7 and egress at rows 8 to 10. Any other AID kind gets no egress
        // widgets in the panel.
        if (isSDU44xCard && myModel.isEthAid()) {
            panelQos.add(labelEgressLimitSize, new GridBagConstraints(0, 7, 1, 1, 0.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            panelQos.add(radioButtonCoarseEgress, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(comboboxEgressLimitSize, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
            panelQos.add(labelKbps3, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
            panelQos.add(radioButtonFineEgress, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(textFieldFineEgress, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            panelQos.add(labelKbps4, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        }
        else if (myModel.isHslAid() || myModel.isColan() ||
                (!isSDU44xCard && myModel.isEthAid())) {
            panelQos.add(labelL2InOutInst, new GridBagConstraints(0, 7, 1, 1, 0.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            panelQos.add(comboboxL2InOutInst, new GridBagConstraints(1, 7, 1, 1, 0.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(labelDescL2InOutInst, new GridBagConstraints(2, 7, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, -20, 0, 2), 0, 0));
            panelQos.add(labelEgressLimitSize, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            panelQos.add(radioButtonCoarseEgress, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(comboboxEgressLimitSize, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
            panelQos.add(labelKbps3, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
            panelQos.add(radioButtonFineEgress, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            panelQos.add(textFieldFineEgress, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
            panelQos.add(labelKbps4, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
        }

        comboboxMode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A disabled combo counts as 0, so after the rebuild it selects 0, shown as
                // Unlimited when that value is in the new list. The casts require Integer items.
                Integer ingress =
                        comboboxIngressLimitSize.isEnabled() ? (Integer) comboboxIngressLimitSize.getSelectedItem() : 0;
                Integer egress = comboboxEgressLimitSize.isEnabled() ? (Integer) comboboxEgressLimitSize.getSelectedItem() : 0;
                if (myModel.isHslAid()) {
                    setIngressHSLCombo(myModel);
                    setEgressHSLCombo(myModel);
                }
                else {
                    setIngressETHCombo(myModel);
                    setEgressETHCombo(myModel);
                }
                comboboxIngressLimitSize.setSelectedItem(ingress);
                comboboxEgressLimitSize.setSelectedItem(egress);
            }
        });

    }




   


    /**
     * Switching to coarse enables the combo and disables the fine field without checking support;
     * changeEnabled applies the support rules.
     */
    void rbCoarseInActionPerformed(ActionEvent evt) {
         
        comboboxIngressLimitSize.setEnabled(true);
        textFieldFineIngress.setEnabled(false);
    }


    /**
     * Switching to fine disables the ingress combo and enables the text field, again without
     * support checks.
     */
    void rbFineInActionPerformed(ActionEvent evt) {
         
        comboboxIngressLimitSize.setEnabled(false);
        textFieldFineIngress.setEnabled(true);
    }


    /**
     * The coarse egress combo is enabled when any LAG item is selected or egress limiting is
     * supported; the fine field is always disabled.
     */
    void rbCoarseOutActionPerformed(ActionEvent evt) {
         
        if (comboboxLAGs.getSelectedItem() != null || isEgressSizeLimitSupported()) {
            comboboxEgressLimitSize.setEnabled(true);
        }
        textFieldFineEgress.setEnabled(false);
    }
	/**
	 * Set by getWarningMessage when the chosen mode disagrees with the LAG. performEdit then
	 * resets the mode to the LAG's mode before saving. Once set, it stays true for the life of the
	 * panel.
	 */
	private boolean isLagMssg = false;

    /**
     * Removes the coarse limit sizes that exceed the port's limits on versions before 6.1.
     */
    private void removeItemsFromCombobox(EthernetDialogModel myModel) throws NumberFormatException{


        // Walks each combo from the last index down, so removeItemAt does not shift items still to
        // be checked. Example: with an ETH coarse limit of 30000 on a non-optic port, every
        // ingress item above 30000 goes, while -1 and 0 stay. The casts require Integer items.
        if(!myModel.getProductSupport().isTl1VerSupport_6_1andUp()){
            if(myModel.isHslAid() ){
                for (int i = comboboxEgressLimitSize.getItemCount() - 1 ; i >= 0 ; i--) {
                    if ((Integer)comboboxEgressLimitSize.getItemAt(i) > myModel.getHslPortEgressCoarseLimit()) {
                        comboboxEgressLimitSize.removeItemAt(i);
                    }
                }
            }
        }

        if(!myModel.getProductSupport().isTl1VerSupport_6_1andUp()){
            if(myModel.isEthAid() && !myModel.isPortGigaOptic()){
                for (int i = comboboxIngressLimitSize.getItemCount() - 1 ; i >= 0 ; i--) {
                    if ((Integer)comboboxIngressLimitSize.getItemAt(i) > myModel.getEthPortCoarseLimit()) {
                        comboboxIngressLimitSize.removeItemAt(i);
                    }
                }
            }
        }

        if(!myModel.getProductSupport().isTl1VerSupport_6_1andUp()){
            if(myModel.isHslAid()){
                for (int i = comboboxIngressLimitSize.getItemCount() - 1 ; i >= 0 ; i--) {
                    if ((Integer)comboboxIngressLimitSize.getItemAt(i) > myModel.getHslPortIngressCoarseLimit()) {
                        comboboxIngressLimitSize.removeItemAt(i);
                    }
                }
            }
        }

        // When unlimited egress is not available, 0 is removed, so "Unlimited" cannot be picked.
        if(!myModel.getProductSupport().isTl1VerSupport_6_1andUp() && !myModel.isEgressUnlimitedAvailable())
            comboboxEgressLimitSize.removeItem(Integer.valueOf("0"));

    }

    /**
     * This and the four helpers below are null-safe: each returns false until a model is set, so
     * they can run from listeners during construction.
     */
    private boolean isEgressSizeLimitSupported() {
        EthernetDialogModel myModel = (EthernetDialogModel)model;

        if (myModel == null)
            return false;

        return myModel.isEgressSizeLimitSupported();
    }

    private boolean isFineLimitEgressRateSupported() {
        EthernetDialogModel myModel = (EthernetDialogModel)model;

        if (myModel == null)
            return false;
        return myModel.isFineLimitEgressRateSupported();
    }

    private boolean isFineLimitIngressSupported() {
        EthernetDialogModel myModel = (EthernetDialogModel)model;

        if (myModel == null)
            return false;
        return myModel.isFineLimitIngressSupported();
    }

    private boolean isLLCFSupported() {
        EthernetDialogModel model = (EthernetDialogModel)this.model;
        if (model == null)
            return false;
        return model.isSupported(SupportItem.ETH_LLCF);
    }

    private boolean isInSizeLimitSupported() {
        EthernetDialogModel model = (EthernetDialogModel)this.model;
        if (model == null)
            return false;
        return model.isSupported(SupportItem.IN_SIZE_LIMIT);
    }

    public Class<? extends DialogModel> getModelClass() {
        return EthernetDialogModel.class;
    }
    /**
     * Mirrors getWarningMessage, which returns the text for the same conditions. A disabled port
     * always warns. Then come an MDI mismatch, an ETHCPE scheduler change, LAG mismatches,
     * protected-port issues, an APS trigger on an up port and PWE clock use.
     */
    @Override
    public boolean needWarning() {
        EthernetDialogModel model = (EthernetDialogModel)this.model;
        MDIType mdi = (MDIType)model.getEnumerationValue("AutoMDI");

        // Unboxes the enabled field, so changeEnabled must have run first.
        if (!enabled)
            return true;
        if( isEnabled()){

            // An MDI mismatch matters only when the mode is not AUTO and the pinout row is
            // visible.
            if (!comboboxMode.getSelectedItem().equals(EthMode.AUTO)){
                if (mdi != null && comboboxPinout.isVisible()) {
                    if (mdi != comboboxPinout.getSelectedItem()) {
                        return true;
                    }
                }
            }
        }

        SchedulerType schedule = (SchedulerType)model.getEnumerationValue("Schedule");
        // For an ETHCPE AID whose second index is 1, a scheduler different from the stored one
        // warns.
        if (model.getEntities()[0].getAid().getPrefix()==AIDPrefix.ETHCPE && model.getEntities()[0].getAid().getIndexes()[1]==1 &&  isEnabled()){

            if(  schedule!= null && schedule != comboboxSchedule.getSelectedItem()) {
                return true;
            }
        }


        // LAG Ethernet
        if (model.isSupported(SupportItem.LAG_ETH_PORTS) && enabled==Boolean.TRUE)
            if (model.isLAGExist((CEthAid)comboboxLAGs.getSelectedItem())) {
                // Only a port already assigned to an existing LAG is checked. A failed checkLAG,
                // or a mode, priority, QoS or RED that no longer matches the LAG, warns.
                if (model.isLAGAssignPort((CEthAid)comboboxLAGs.getSelectedItem())) {
                    if (!model.checkLAG((CEthAid)comboboxLAGs.getSelectedItem()))
                        return true;
                    if (!(model.isModeCorrect((EthMode)comboboxMode.getEnumValue())))
                        return true;
                    if (!(model.isLagMode((CEthAid)comboboxLAGs.getSelectedItem(), (EthMode)comboboxMode.getEnumValue())))
                        return true;
                    // The priority combo mixes types, so the LAG comparison depends on whether an
                    // EthPriority or a QoSType is selected.
                    if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
                        if (!( model.isLagEthPriority((CEthAid)comboboxLAGs.getSelectedItem(),(EthPriority)comboboxPriority.getEnumValue())))
                            return true;
                    } else if(model.isSupported(SupportItem.L2PRIO) &&  (comboboxPriority.getSelectedItem() instanceof QoSType)){
                        if (!(model.isLagQoS((CEthAid)comboboxLAGs.getSelectedItem(),(QoSType)comboboxPriority.getEnumValue())))
                            return true;
                    }
                    if (!(model.isLagRed((CEthAid)comboboxLAGs.getSelectedItem(),(BoolYN)comboboxRed.getEnumValue())))
                        return true;

                }
            }

        // Setting Protected to yes warns when the port is the last unprotected one in a VLAN or
        // STP is enabled.
        if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)) {
            if (comboboxProtected.getSelectedItem().equals(BoolYN.YES)) {
                if (allProtected())
                    return true;
                if (model.isSTPEnabled()) {
                    return true;
                }
            }
        }


        // The APS trigger lists are "&"-separated AID strings. Example: trigger-any "A&B" with AID
        // B splits to [A, B] and matches. A match warns only when the port, or the LAG for a LAG
        // AID, reports UP.
        if ( (model.getMetaLightNE().getSystemParams().getApsTriggerAny()!=null && java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAny().split("&")).contains(model.getEntities()[0].getAid().toString()))
                || (model.getMetaLightNE().getSystemParams().getApsTriggerAll()!=null && java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAll().split("&")).contains(model.getEntities()[0].getAid().toString()))) {
            if (((EthernetPort)model.getEntities()[0]).getAid().getPrefix().equals(AIDPrefix.LAG)) {
                LAGStatus lagStatus = LAGStatus.getLAGStatus(((EthernetPort)model.getEntities()[0]).getAid(),getModelObject().getMetaLightNE());
                if (lagStatus!=null && lagStatus.equals(EthernetPortStatus.UP)) {
                    return true;
                }
            }
            else {
                EthernetPortStatus portStatus = null;
                // For a group every entity's status is read, and the first UP port warns.
                for (int i=0; i<model.getEntities().length; i++) {

                    portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid)((EthernetPort)model.getEntities()[i]).getAid(),getModelObject().getMetaLightNE());
                    if (portStatus!=null && portStatus.equals(EthernetPortStatus.UP)) {
                        return true;
                    }
                }
            }
        }

        // A port used as a PWE clock warns whenever it is enabled.
        if( model.isSupported(SupportItem.PWE) && model.isPortAsClock() && enabled){
            return true;
        }


        return false;
    }

    /**
     * Returns the first applicable message in a fixed order. For a PWE clock port the clock note
     * is put before whichever message is chosen, and it is returned alone when nothing else
     * applies.
     */
    @Override
    public String getWarningMessage() {

        EthernetDialogModel model = (EthernetDialogModel)this.model;
        MDIType mdi = (MDIType)model.getEnumerationValue("AutoMDI");

        String usedInClock = "";
        boolean isUsedAsClock = false;

        // The clock note ends with a space so it can be joined to the text that follows.
        if (model.isSupported(SupportItem.PWE) && model.isPortAsClock()) {
            isUsedAsClock = true;
            usedInClock = GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.EditPortWithClock") + " ";
        }

        // Disabling the port returns the traffic warning before any other check; the clock note is
        // not added to it.
        if (!enabled)
            return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AffectTraffic");

        if (comboboxPinout.isVisible() && mdi != null) {
            if (mdi != comboboxPinout.getSelectedItem()) {
                // MessageFormat fills argument 0 of the MDI text with the element TID. This check,
                // unlike needWarning's, is not gated by isEnabled().
                if (!comboboxMode.getSelectedItem().equals(EthMode.AUTO))
                    return MessageFormat.format(usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.MDIIncompatible"), model.getTID());
            }
        }

        // Any ETHCPE AID with second index 1 gets this text, whether or not the scheduler changed.
        if (model.getEntities()[0].getAid().getPrefix()==AIDPrefix.ETHCPE && model.getEntities()[0].getAid().getIndexes()[1]==1)
            return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ETHCPE1COnfigETHCPE2");


        // LAG Ethernet
        if (model.isSupported(SupportItem.LAG_ETH_PORTS) && enabled==Boolean.TRUE)
            if (model.isLAGExist((CEthAid)comboboxLAGs.getSelectedItem())) {
                if (model.isLAGAssignPort((CEthAid)comboboxLAGs.getSelectedItem())) {

                    if (!(model.isModeCorrect((EthMode)comboboxMode.getEnumValue()))) {
                        // Flags that performEdit must restore the LAG's mode.
                        isLagMssg = true;
                        return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
                    }

                    if (!(model.isLagMode((CEthAid)comboboxLAGs.getSelectedItem(), (EthMode)comboboxMode.getEnumValue()))){
                        isLagMssg = true;
                        return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
                    }

                    if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
                        if (!( model.isLagEthPriority((CEthAid)comboboxLAGs.getSelectedItem(),(EthPriority)comboboxPriority.getEnumValue())))
                            return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
                    } else if (model.isSupported(SupportItem.L2PRIO) && comboboxPriority.getSelectedItem() instanceof QoSType) {
                        if (!(model.isLagQoS((CEthAid)comboboxLAGs.getSelectedItem(),(QoSType)comboboxPriority.getEnumValue())))
                            return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");
                    }

                    if (!(model.isLagRed((CEthAid)comboboxLAGs.getSelectedItem(),(BoolYN)comboboxRed.getEnumValue())))
                        return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.AccordingToLAG");

                }
            }
        // Picks one of three texts: last port and STP together, last port alone, or STP alone.
        // This check is not gated by PROTECTED_PORT_ETH.
        if (comboboxProtected.getSelectedItem().equals(BoolYN.YES))
        {
            boolean isLastPort = false;
            boolean isStp = false;
            if (allProtected()) {
                isLastPort = true;
            }

            if (model.isSTPEnabled()) {
                isStp = true;
            }
            if (isLastPort && isStp)
                return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedSTPAndLastPort");
            else if (isLastPort)
                return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedLastPort");
            else if(isStp){
                return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedSTP");
            }

        }


        if ( (model.getMetaLightNE().getSystemParams().getApsTriggerAny()!=null && java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAny().split("&")).contains(model.getEntities()[0].getAid().toString()))
                || (model.getMetaLightNE().getSystemParams().getApsTriggerAll()!=null && java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAll().split("&")).contains(model.getEntities()[0].getAid().toString()))) {
            if (((EthernetPort)model.getEntities()[0]).getAid().getPrefix().equals(AIDPrefix.LAG)) {
                LAGStatus lagStatus = LAGStatus.getLAGStatus(((EthernetPort)model.getEntities()[0]).getAid(),getModelObject().getMetaLightNE());
                if (lagStatus!=null && lagStatus.equals(EthernetPortStatus.UP)) {
                    return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.PortInAPS");
                }
            }
            else {
                EthernetPortStatus portStatus = null;
                for (int i=0; i<model.getEntities().length; i++) {

                    portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid)((EthernetPort)model.getEntities()[i]).getAid(),getModelObject().getMetaLightNE());
                    if (portStatus!=null && portStatus.equals(EthernetPortStatus.UP)) {
                        return usedInClock+GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.PortInAPS");
                    }
                }

            }
        }
        // With no specific condition, the clock note alone is returned, otherwise the superclass
        // message.
        if(isUsedAsClock){
            return usedInClock;
        }else{

            return super.getWarningMessage();
        }
    }

    @Override
    public String getOptionMessage() {
        return null;
    }
    @Override
    public void performOptionalEdit() {
    }

    /**
     * Timeout bounds come from the model; getFromModel uses them to fill the timeout combo
     * inclusively.
     */
    private int minOamEfmTimeoutLimit() {
        EthernetDialogModel myModel = (EthernetDialogModel)model;
        return  myModel.getMinOamEfmTimeoutLimit();
    }

    private int maxOamEfmTimeoutLimit() {
        EthernetDialogModel myModel = (EthernetDialogModel)model;
        return  myModel.getMaxOamEfmTimeoutLimit();
    }


    /**
     * Blocking checks that pair with getInputErrorMessage and setFocusOnErrorField. Any true
     * result blocks the edit.
     */
    public boolean hasInputErrors() {
        EthernetDialogModel model = (EthernetDialogModel)this.model;

        // A ports group skips every check here.
        if (model.isPortsGroup())
            return false;

        // Disabling a port that isInRule is refused; its message key speaks of a rule deletion.
        if ((!enabled) && model.isInRule())
            return true;

        // egress bandwidth limit
        if (isEgressSizeLimitSupported()) {
            // -1 as the coarse value means nothing chosen. In fine mode an empty or blank text is
            // the error.
            if (radioButtonCoarseEgress.isSelected()) {
                if (((Integer)comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1)))
                    return true;
            } else {
                if ((textFieldFineEgress.getText() == null) ||
                        (textFieldFineEgress.getText().trim().length() == 0)) {
                    return true;
                }
            }
        }

        if (isInSizeLimitSupported()) {
            if (radioButtonCoarseIngress.isSelected()) {
                if(((Integer)comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1)))
                    return true;
            } else {
                if ((textFieldFineIngress.getText() == null) ||
                        (textFieldFineIngress.getText().trim().length() == 0)) {
                    return true;
                }
            }
        }



        if (enabled==Boolean.TRUE && comboboxMode.getSelectedItem()==null ){
            return true;
        }
        // LAG Ethernet
        if (model.isSupported(SupportItem.LAG_ETH_PORTS))
            if (enabled==Boolean.TRUE) {
                // With a LAG selected, STP on the port blocks. Joining a LAG the port is not yet
                // in needs a valid LAG, a mode that is neither AUTO nor half duplex and matches
                // the LAG, and matching priority or QoS; a QoS in bridge PPP mode also blocks. An
                // already-assigned port blocks if it has VLANs. A disabled port blocks if it is a
                // LAG member.
                if (model.isLAGExist((CEthAid)comboboxLAGs.getSelectedItem()))
                    if (model.isPortSTP()) {
                        return true;
                    } else if (!model.isLAGAssignPort((CEthAid)comboboxLAGs.getSelectedItem())){
                        if (!model.checkLAG((CEthAid)comboboxLAGs.getSelectedItem()))
                            return true;
                        if (model.isAutoMode((EthMode)comboboxMode.getEnumValue()))
                            return true;
                        if (model.isHalfMode((EthMode)comboboxMode.getEnumValue ()))
                            return true;
                        if (!(model.isLagMode((CEthAid)comboboxLAGs.getSelectedItem(), (EthMode)comboboxMode.getEnumValue())))
                            return true;
                        if (comboboxPriority.getSelectedItem() instanceof EthPriority) {
                            if (!( model.isLagEthPriority((CEthAid)comboboxLAGs.getSelectedItem(),(EthPriority)comboboxPriority.getEnumValue())))
                                return true;
                        } else if (model.isSupported(SupportItem.L2PRIO) && (comboboxPriority.getSelectedItem() instanceof QoSType)){
                            if ((!(model.isLagQoS((CEthAid)comboboxLAGs.getSelectedItem(),(QoSType)comboboxPriority.getEnumValue()))))
                                return true;
                            if (model.isBridgePppMode())
                                return true;
                        }
                    } else if (model.isPortAssignVLANs())
                        return true;
            } else {
                if (model.isPortLAGmember())
                    return true;
            }

        // MAC learning other than AUTO blocks while the bridge is in DOT1D mode.
        if (model.isSupported(SupportItem.FRWDB_MACLIMIT))
            if (!comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO) && model.isBridgeDOT1DMode())
                return true;
        // Protected with a LAG other than NONE blocks. So does a copy-revision run in progress,
        // whatever the Protected value.
        if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)) {

            if ((comboboxProtected.getSelectedItem() != null) && (comboboxProtected.getSelectedItem().equals(BoolYN.YES)) && !comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))
                return true;
            if (model.getMetaLightNE().getCopyRevProgress().isInProgress())
                return true;
        }
        // Half duplex cannot be combined with OAM EFM.
        if (((EthMode)comboboxMode.getEnumValue()).isHalfDuplex() && checkBoxEfm.isSelected())
            return true;
        // A port used in rules cannot move to a different LAG. The comparison uses the toString
        // texts.
        if (model.isPortInRules() && (model.getLAG() != null) && (!comboboxLAGs.getSelectedItem().toString().equals(model.getLAG().toString())))
            return true;
        // Disabling a port listed in either APS trigger string is refused.
        if ((!enabled && model.getMetaLightNE().getSystemParams().getApsTriggerAny()!=null && java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAny().split("&")).contains(model.getEntities()[0].getAid().toString()))
                || (!enabled && model.getMetaLightNE().getSystemParams().getApsTriggerAll()!=null && java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAll().split("&")).contains(model.getEntities()[0].getAid().toString())))
            return true;

        return false;
    }
	private final DialogNoteLabel l_note = new DialogNoteLabel();
	private final DialogPlainLabel labelL2Priority = new DialogPlainLabel();
    
    /**
     * Loads every widget from the model. It rebuilds and trims the limit-size lists, adjusts the
     * priority, mode and schedule lists, selects stored values or model defaults, and then sets up
     * the LLCF, MEP, LAG, OAM, learning, protected and COS fields. Several item listeners are
     * attached here, after their combos are filled.
     */
    @SuppressWarnings("boxing")
    @Override
    public void getFromModel () {
        final EthernetDialogModel myModel = (EthernetDialogModel)model;
        l_note.setVisible(myModel.isL3OnEthSupported());
        if (myModel != null) {
        	
            // HSL ports use the HSL tables; all other AIDs use the ETH tables, which depend on the
            // selected mode.
            if (myModel.isHslAid()) {
                setIngressHSLCombo(myModel);
                setEgressHSLCombo(myModel);
            }
            else {
                setIngressETHCombo(myModel);
                setEgressETHCombo(myModel);
            }
        }
        
        // Changes Text for HSL ALIAS
        if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() 
        		&& myModel.getAid().getPrefix().equals(AIDPrefix.HSL)) {
        	labelIfalias.setText(GlobalResources.getLocalString("EthernetDialogContent.ifaliasHsl"));
        }
        // Trims coarse values above the port's limits before TL1 6.1.
        removeItemsFromCombobox(myModel);

        // L2 is removed and re-added so it appears once, at the end. L3 is added only for ports
        // that support it. OFF goes, because with L2PRIO an OFF priority is shown by selecting the
        // QoS value instead.
        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
            comboboxPriority.removeItem(EthPriority.OFF);
            comboboxPriority.removeItem(QoSType.L2);
            comboboxPriority.addItem(QoSType.L2);
            comboboxPriority.removeItem(QoSType.L3);
            if (myModel.isPortSupportL3()) 
                comboboxPriority.addItem(QoSType.L3);

        }

        // Bridge PPP mode drops L2, and drops L3 unless the model allows it.
        if (myModel.isBridgePppMode()) {
            comboboxPriority.removeItem(QoSType.L2);
            if (!myModel.isL3PriorityAvailable()) 
                comboboxPriority.removeItem(QoSType.L3);
        }

        if (!myModel.isL3OnEthSupported() && myModel.isRemoveL3fromPort())
            comboboxPriority.removeItem(QoSType.L3);

        if ( model.getMetaLightNE().getProductSupport().isModelP2P()) {
            comboboxPriority.removeItem(EthPriority.HHH);
            comboboxPriority.removeItem(EthPriority.H);
            comboboxPriority.removeItem(EthPriority.ML);
            comboboxPriority.removeItem(EthPriority.LL);
        }


        // Ports 3 and 4 with ETH_3_4_MODE_1000M_FULL get FULL_1000 back. Removing it first keeps
        // it from appearing twice.
        if (model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) &&
            (((EthernetDialogModel)model).getAid().getIndexes()[0] == 3 ||
             ((EthernetDialogModel)model).getAid().getIndexes()[0] == 4)) {
            comboboxMode.removeItem(EthMode.FULL_1000);
            comboboxMode.addItem(EthMode.FULL_1000);
        }
        // Port 2 of a CPE never edits the scheduler. Otherwise the scheduler is enabled only at
        // support level 3.
        if (myModel.isPort2OfCPE()) {
            comboboxSchedule.setEnabled(false);
        } else if(comboboxSchedule.getSupport() == 3){
            comboboxSchedule.setEnabled(true);
        }
        // Adds COS values 0 to 7 (eight items). The stored value, or the model default when it is
        // null, is selected.
        if (model.isSupported(SupportItem.MGMTCOS)) {
            for (int i = 0; i <= 7; i++) {
                comboPvidCOS.addItem(i);
            }
            final Integer pvidCos = myModel.getPvidCOS();
            if (pvidCos == null) {
                comboPvidCOS.setSelectedItem(myModel.getDefaultPVICos());
            }else comboPvidCOS.setSelectedItem(pvidCos);
            
         }

        // Each field takes the stored enumeration value when present and the model's default
        // otherwise.
        MDIType mdi = (MDIType)myModel.getEnumerationValue("MDI");
        comboboxPinout.setSelectedItem(mdi != null ? mdi : myModel.getDefaultMDI());

        EthMode mode = (EthMode)myModel.getEnumerationValue("Mode");
        comboboxMode.setSelectedItem(mode != null ? mode : myModel.getDefaultMode());

        BoolYN flowControl = (BoolYN)myModel.getEnumerationValue("FlowControl");
        comboboxFlowControl.setSelectedItem(flowControl != null ? flowControl : myModel.getDefaultFlowControl());
        
    
        BoolYN learn = (BoolYN)myModel.getEnumerationValue("Learning");
        comboboxBridgeLearning.setSelectedItem(learn != null ? learn : myModel.getDeafultLearning());

        SchedulerType schedule = (SchedulerType)myModel.getEnumerationValue("Schedule");	
        comboboxSchedule.setSelectedItem(schedule != null ? schedule : myModel.getDeafultSchedule());

        EthPriority ethPriority = (EthPriority)myModel.getEnumerationValue("Priority");
        QoSType qos = (QoSType)myModel.getEnumerationValue("Qos");
        // With L2PRIO, a stored priority OFF means the QoS value is shown and labelL2Priority
        // names L2 or L3. Any other stored priority is shown directly, and a null in either value
        // selects the default priority.
        if (myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)) {
            if(ethPriority != null && qos != null) {
            if(ethPriority.equals(EthPriority.OFF)) {
                    comboboxPriority.setSelectedItem(qos);
                    if (qos.toString().equals(QoSType.L2.toString()))
                        labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L2"));
                    else if (qos.toString().equals(QoSType.L3.toString()))
                        labelL2Priority.setText(GlobalResources.getLocalString("EthernetDialogContent.Priority.L3"));
                    else labelL2Priority.setText("");
            }
                else {
                    comboboxPriority.setSelectedItem(ethPriority);
                    labelL2Priority.setText("");
            }
            }else comboboxPriority.setSelectedItem(myModel.getDefaultPrority());
        }else {
            comboboxPriority.setSelectedItem(ethPriority != null ? ethPriority : myModel.getDefaultPrority());
            labelL2Priority.setText("");
        }

        // The CPE port-2 note shows only without MLxx_CARD and while the panel is enabled.
        if ((!myModel.isSupported(SupportItem.MLxx_CARD)) && myModel.isPort2OfCPE() && isEnabled() )
            note.setVisible(true);
        else
            note.setVisible(false);
        comboboxIIngressLimitType.setSelectedItem(myModel.getInLimitType() != null ? myModel.getInLimitType() : EthInLimitType.ALL);

        // A stored size found in the coarse list selects Coarse. Any other value, e.g. 12345,
        // selects Fine and puts its digits in the text field. A null size counts as 0.
        if (isInSizeLimitSupported()) {
            Integer limitSize = myModel.getInLimitSize() != null ? myModel.getInLimitSize() : new Integer(0);
            if (isComboboxContain(comboboxIngressLimitSize, limitSize)) {
                radioButtonCoarseIngress.setSelected(true);
                rbCoarseInActionPerformed(null);
                comboboxIngressLimitSize.setSelectedItem(limitSize);
            } else {
                radioButtonFineIngress.setSelected(true);
                rbFineInActionPerformed(null);
                textFieldFineIngress.setText(limitSize.toString());
            }
            // HSL ports cannot use the ALL ingress type, so it is removed here.
            if (myModel.getAid().getPrefix().equals(AIDPrefix.HSL))
            	comboboxIIngressLimitType.removeItem(EthInLimitType.ALL);
        }

        // Egress follows the same coarse or fine choice as ingress.
        if (isEgressSizeLimitSupported()) {
            Integer limitSize = myModel.getOutLimitSize() != null ? myModel.getOutLimitSize() : new Integer(0);
            if (isComboboxContain(comboboxEgressLimitSize, limitSize)) {
                radioButtonCoarseEgress.setSelected(true);
                rbCoarseOutActionPerformed(null);
                comboboxEgressLimitSize.setSelectedItem(limitSize);
            } else {
                radioButtonFineEgress.setSelected(true);
                rbFineOutActionPerformed(null);
                textFieldFineEgress.setText(limitSize.toString());
                // In the fine case the coarse combo is set to 0, so switching back to Coarse
                // starts from that value.
                comboboxEgressLimitSize.setSelectedItem(new Integer(0));
            }
        }
        // Before TL1 6.1 on non-optic ETH ports the egress list is cut to the ETH coarse limit.
        // This runs after the stored size was matched, so a stored value above the limit has
        // already gone to Fine.
        if (!myModel.getProductSupport().isTl1VerSupport_6_1andUp() 
        		&& myModel.isEthAid() && !myModel.isPortGigaOptic()) {
            // Keep only the coarse values up to the port's coarse limit
            for (int i = comboboxEgressLimitSize.getItemCount()-1 ; i >= 0 ; i--)
                if ((!(((Integer)comboboxEgressLimitSize.getItemAt(i)).intValue() <= myModel.getEthPortCoarseLimit())))
                    comboboxEgressLimitSize.removeItemAt(i);
        }        

        // The role is only editable on COLAN; a null stored GPI shows NO.
        labelRole.setEnabled(myModel.isEnabled() && myModel.isColan());
        comboboxRole.setEnabled(myModel.isEnabled() && myModel.isColan());
        comboboxRole.setSelectedItem(((myModel.getGpi() != null) ? myModel.getGpi() : BoolYN.NO)); 
        
        // Re-applies the GPI lock on COLAN ports at load time.
        if (myModel.isColan()) 
        	cbGpiActionPerformed(null);
        
        labelRole.setVisible(myModel.isColan() && myModel.isSupported(SupportItem.COLAN_GPI));
        comboboxRole.setVisible(myModel.isColan() && myModel.isSupported(SupportItem.COLAN_GPI));

        if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
        	labelPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.isSfp());
        	comboboxPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid() 
        			&& myModel.isSfp() && !myModel.isPortsGroup());
        }
        	
        else {
        	labelPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        	comboboxPinout.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.isPortsGroup());
        }
        labelMode.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        comboboxMode.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        labelFlowControl.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        comboboxFlowControl.setEnabled(myModel.isEnabled() && !myModel.isHslAid());
        // With trigger support the plain LLCF combo is disabled and the trigger panel is used
        // instead. A port that is its own trigger offers only NONE; otherwise ETH and COLAN
        // candidates come first and HSL ports follow.
        if(myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)){
            if(myModel.isMyselfTrigger()){
                comboboxPorts.addItem(NONE);
            }else {
                // On isModelx300() products only HSL ports get ETH and COLAN candidates.
                if(myModel.getProductSupport().isModelx300()){
                    if(myModel.isHslAid())
                        addEthPortsToBox();
                }else  {
                    addEthPortsToBox();
                }
                // Adds HSL ports from getFirstIndexOfHSL to getHSLCount inclusive, skipping the
                // edited port and ports whose isTriggerDisabled returns false.
                final int hslCount = myModel.getMetaLightNE().getHSLCount();
                for (int i = myModel.getMetaLightNE().getFirstIndexOfHSL() ; i <= hslCount; i++){
                    if(!myModel.getAid().equals(CEthAid.Hsl(i))&&myModel.isTriggerDisabled(CEthAid.Hsl(i))) { 
                        comboboxPorts.addItem(CEthAid.Hsl(i));
                    }
                }
            }   
                    labelMemberPorts.setEnabled(myModel.isEnabled());
                    labelPorts.setEnabled(myModel.isEnabled());
                    comboboxPorts.setEnabled(myModel.isEnabled());
            
                    // The alias is loaded only on this trigger-supported path.
                    if(myModel.getIfalias() != null)
                        textFielIfalias.setText(myModel.getIfalias());
                    // Each selection change re-runs isPortPresent, so Add and Remove match the
                    // chosen port.
                    comboboxPorts.addItemListener(new ItemListener() {
                        @Override
                        public void itemStateChanged(ItemEvent e) {
                            isPortPresent();
                        }
                    });
                    // The model keeps members "&"-separated and the field shows them with commas:
                    // "A&B" becomes "A,B". performEdit converts back, and getLlcfTrigger must not
                    // return null here.
                    String ports=myModel.getLlcfTrigger();
                    ports=ports.replace("&", ",");
                    textFieldPortMembers.setText(ports) ;
                    textFieldPortMembers.setToolTipText(ports) ;
                    textFieldPortMembers.setEnabled(false);
                    labelLlcf.setEnabled(false);
                    comboboxLlcf.setEnabled(false);
                    
                    // Non-HSL ports on isModelx300() hide the trigger panel, and HSL or COLAN
                    // ports hide MEP triggers.
                    if(!myModel.isHslAid()&&myModel.getProductSupport().isModelx300()){
                        panelLlcfTrigger.setVisible(false);
                    }
                    if(myModel.isHslAid() ||myModel.isColan()){
                        panelLlcfMepTrigger.setVisible(false);
                    }

        }
        else {
            // Without trigger support the plain LLCF yes/no combo is used and both trigger panels
            // are hidden.
            BoolYN llcf = (BoolYN)myModel.getEnumerationValue("LLCF");
            comboboxLlcf.setSelectedItem(llcf != null ? llcf : myModel.getDefaultLLCF());
            labelLlcf.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && isLLCFSupported());
            comboboxLlcf.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && isLLCFSupported());
            panelLlcfTrigger.setVisible(false);
            labelPorts.setEnabled(false);
            comboboxPorts.setEnabled(false);
            labelMemberPorts.setEnabled(false);
            panelLlcfMepTrigger.setVisible(false);
            labelMemberMeps.setEnabled(false);
        }
        
        // Loads the MEP candidates and the saved MEP members, shown with commas like the port
        // list.
        if(myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)){
        	addMepsToBox();
        	labelMemberMeps.setEnabled(myModel.isEnabled());
        	labelMeps.setEnabled(myModel.isEnabled());
        	comboboxMeps.setEnabled(myModel.isEnabled()&& comboboxMeps.getItemCount()>0);
        	comboboxMeps.addItemListener(new ItemListener() {
                
                @Override
                public void itemStateChanged(ItemEvent e) {
                    isMepPresent();
                }
            });
        	String meps=myModel.getLlcfMepTrigger();
    	    meps=meps.replace("&", ",");
    	    textFieldMepMembers.setText(meps);
            textFieldMepMembers.setToolTipText(meps);
            textFieldMepMembers.setEnabled(false);
        	
            // Non-HSL, non-COLAN ports on isModelx300() hide the MEP trigger panel.
            if(!myModel.isHslAid() && !myModel.isColan()&&myModel.getProductSupport().isModelx300()){
                panelLlcfMepTrigger.setVisible(false);
            }
        }else {
        	panelLlcfMepTrigger.setVisible(false);
        }

        // Bridge learning is disabled for HSL ports and isSDU4xx() products. Scheduling also needs
        // the model enabled.
        labelBridgeLearning.setEnabled(!myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        comboboxBridgeLearning.setEnabled(!myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        labelSchedule.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());
        comboboxSchedule.setEnabled(myModel.isEnabled() && !myModel.isHslAid() && !myModel.getMetaLightNE().getProductSupport().isSDU4xx());

    // Lists NONE, then LAG 1 to getLAGCount(), then prunes the LAGs this port may not join.
    if (myModel.isSupported(SupportItem.LAG_ETH_PORTS)) {
        final int maxLags=model.getMetaLightNE().getLAGCount();
        comboboxLAGs.addItem(CEthAid.NONE());
        for(int i=1;i<=maxLags;i++){
                comboboxLAGs.addItem(CEthAid.Lag(i));
            }
        comboboxLAGs.setSelectedItem(myModel.getLAG());
        // Read right after the port's LAG is selected. Before any removal NONE is at index 0 and
        // LAG i at index i, so the index equals the LAG number, and 0 means NONE.
        final int selectIndex=comboboxLAGs.getSelectedIndex();
        // With no stored LAG the default is selected and disabled LAGs are removed.
        if(myModel.getLAG()==null){
            comboboxLAGs.setSelectedItem(myModel.getDefaultLAG());
            for(int i=1;i<=maxLags;i++) {
                if(!model.getMetaLightNE().getLAG(i).isEnabled()) { 
                    comboboxLAGs.removeItem(CEthAid.Lag(i));
                }
            }
        }else {
            // A port already in a LAG keeps only NONE and its current LAG, so it can stay or leave
            // but not switch. Its current LAG is also removed if it is disabled.
            if(selectIndex!=0) {
                for (int i = 1; i <= maxLags; i++) {
                                if ((model.getMetaLightNE().getLAG(i).isEnabled())) {
                                    if (i != selectIndex) 
                                        comboboxLAGs.removeItem(CEthAid.Lag(i));
                                } else {// if disable LAG
                                    comboboxLAGs.removeItem(CEthAid.Lag(i));
                                }
            }
            }else{
                // With NONE selected, disabled LAGs go, along with LAGs whose mode the port cannot
                // run.
                for(int i=1;i<=maxLags;i++){
                                if (!model.getMetaLightNE().getLAG(i).isEnabled()) {
                                    comboboxLAGs.removeItem(CEthAid.Lag(i));
                                } else 
                                if (myModel.isPortGigaOptic()) {
                                    // Gigabit optic ports drop FULL_10 LAGs. ML60_CARD products
                                    // also drop 100 LAGs on 1000-only ports, and 1000 LAGs on
                                    // ports that are neither 1000-only nor 100-and-1000.
                                    if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_10)// if 10M remove
                                        comboboxLAGs.removeItem(CEthAid.Lag(i));
                                    if (model.isSupported(SupportItem.ML60_CARD)) {
                                        if (myModel.isPortSupportOnly1000()) {
                                            if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_100)
                                                comboboxLAGs.removeItem(CEthAid.Lag(i));
                                        } else if (myModel.isPortSupportOnly100And1000()) {
                                            if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_10)
                                                comboboxLAGs.removeItem(CEthAid.Lag(i));
                                        } else {
                                            if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_1000)
                                                comboboxLAGs.removeItem(CEthAid.Lag(i));
                                        }
                                    }
                                } else if (!((EthernetDialogModel) model).isPortGigaCopper() && 
                                            (!model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) 
                                              || (!(((EthernetDialogModel) model).getAid().getIndexes()[0] == 3 ||((EthernetDialogModel) model).getAid().getIndexes()[0] == 4)))&&
                                                    !model.getProductSupport().isSDU4xx()) { // if FE port

                                    // FE ports drop LAGs running FULL_1000. That excludes gigabit
                                    // copper, ports 3 and 4 with 1000M mode support, and
                                    // isSDU4xx() products.
                                    if (model.getMetaLightNE().getLAG(i).getMode() == EthMode.FULL_1000)
                                        comboboxLAGs.removeItem(CEthAid.Lag(i));
                                }

                            }

            }

        }
        labelLAGs.setEnabled(myModel.isEnabled());
        comboboxLAGs.setEnabled(myModel.isEnabled());
        
        
        // NONE unlocks the LAG-bound fields and a real LAG locks them. The listener below repeats
        // this on each change, first copying the LAG settings through setLAGTemplet.
        if(comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))
            setComponetsByLAG(true);
        else 
            setComponetsByLAG(false);
        // Fires for both deselect and select events; each run reads the current selection.
        comboboxLAGs.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent e) {
                if(comboboxLAGs.getSelectedItem().equals(CEthAid.NONE())){
                    setComponetsByLAG(true);
                }else {
                    setLAGTemplet();
                    setComponetsByLAG(false);
                }
                
            }
        });
        
        
    }else {
        labelLAGs.setEnabled(false);
        comboboxLAGs.setEnabled(false);
    }
    
    // The L2 in/out instance is enabled only for isModel400() with the model enabled.
    labelL2InOutInst.setEnabled(myModel.isEnabled()&&myModel.isModel400());
    comboboxL2InOutInst.setEnabled(myModel.isEnabled()&&myModel.isModel400());
    
    // isSDU4xx() products offer instances 1 to 4, and the stored instance is selected.
    if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()) {
        for (int i = 1; i <= 4; i++) {
            comboboxL2InOutInst.addItem(new Integer(i));
        }
        comboboxL2InOutInst.setSelectedItem(myModel.getL2InOutInst());
    }

    comboboxProtected.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent e) {
            }
        });

    // OAM EFM values load only when the port supports them. The mode falls back to the model
    // default.
    if (myModel.isSupported(SupportItem.OAM_EFM_ETH_PORT)) {

        comboboxOamEfmMode.setSelectedItem(myModel.getOamEfmMode() != null ? myModel.getOamEfmMode()
                : myModel.getDefaultOamEfmMode());

        final int max = maxOamEfmTimeoutLimit();
        final int min = minOamEfmTimeoutLimit();
        // Fills every timeout from min to max inclusive, e.g. limits 2 and 5 give 2, 3, 4 and 5.
        for (int i = min; i <= max; i++) {
            jComboBoxOamTimeout.addItem(new Integer(i));
        }

        // The EFM box is checked only for a stored YES; a null value leaves it clear.
        BoolYN oamEfmEnabled = myModel.getOamEfmEnabled();
        comboboxOamEfm.setSelectedItem(oamEfmEnabled != null ? oamEfmEnabled : myModel.getDefaultOamEfmEnabled());
        checkBoxEfm.setSelected(oamEfmEnabled != null && oamEfmEnabled.booleanValue());
        
        // A stored timeout other than null or 0 checks the timeout box and selects that value.
        if (myModel.getOamEfmTimeout() != null && myModel.getOamEfmTimeout() != 0){
            jcheckBoxOamTimeout.setSelected(true);
            jComboBoxOamTimeout.setSelectedItem(myModel.getOamEfmTimeout());
        } else {
            jcheckBoxOamTimeout.setSelected(false);
        }
        jComboBoxOamTimeout.setSelectedItem(model != null ? ((EthernetDialogModel)model).getOamEfmTimeout() : new Integer(0));
    }

        BoolYN red = (BoolYN)myModel.getEnumerationValue("RandomEarlyDrop");
        comboboxRed.setSelectedItem(red != null ? red : myModel.getDefaultRed());

        // HSL ports cannot use LIMIT learning. FILTER is removed for HSL ports or when
        // MAC_FILTERING is unsupported.
        if(model.isSupported(SupportItem.FRWDB_MACLIMIT)){
            if (myModel.isHslAid()) {
                comboboxEthLearning.removeItem(EthLearningType.LIMIT);
            }
        	
            EthLearningType learning = myModel.getEthLearning();
            comboboxEthLearning.setSelectedItem(learning != null ? learning : myModel.getDefaultEthLearning());
        }
        if (myModel.isHslAid()||!model.isSupported(SupportItem.MAC_FILTERING)) {
            comboboxEthLearning.removeItem(EthLearningType.FILTER);
        }
        
        // On a model 640 ETH port without L3 support the L3 priority is removed
        if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.ETH)
                && model.getMetaLightNE().getProductSupport().isModel640() && !myModel.isL3OnEthSupported()) {
            comboboxPriority.removeItem(QoSType.L3);
        } 
        
        // The protected selection is changed only when the model has a value.
        if (myModel.isSupported(SupportItem.PROTECTED_PORT_ETH)) {
            if( myModel.getProtectedPorts() != null ){
                comboboxProtected.setSelectedItem(myModel.getProtectedPorts() != null ? myModel.getProtectedPorts() : BoolYN.NO);   
            }
         }
        
        // For the COLAN entity on a dual-SDU system with a detected SDU, the control dialog gets a
        // checkbox initialised from isSDULogInActive. performEdit later reads it through
        // isCbxSduSelected.
        if(myModel.getEntities()[0].getAid() == CEthAid.COLAN()){
            if (model.getMetaLightNE().getProductSupport().isSupportedDualSDU()
                    && model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue()) {
                boolean sduActive = false;
                if (model.getMetaLightNE().getDetectedSDU() != null) {
                    sduActive = model.getMetaLightNE().getDetectedSDU().isSDULogInActive();
                    getControlDialog().addCheckboxToDialog(sduActive);
                }
            }
        }
                
    }
	private final DialogPlainLabel l_noteMacFilter = new DialogPlainLabel();


    /**
     * Linear search using equals, so Integer 30000 matches any Integer of that value. An empty
     * combo returns false.
     */
    private boolean isComboboxContain(DialogComboBox combobox, Object obj) {
        int itemsCount = combobox.getItemCount();
        for (int i = 0; i < itemsCount; i++) {
            if (combobox.getItemAt(i).equals(obj)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Enables the OAM mode and timeout controls together with the EFM box. The timeout combo and
     * its labels also need the timeout box checked.
     */
    void efmEnabled(boolean isSelected) {
        EthernetDialogModel model = (EthernetDialogModel) this.model;

        labelOamEfmMode.setEnabled(isSelected);
        comboboxOamEfmMode.setEnabled(isSelected);
        jcheckBoxOamTimeout.setEnabled(isSelected);
        jPanelOamTimeout.setEnabled(isSelected);
        labelOamEfmTimeOut.setEnabled(isSelected);
        jComboBoxOamTimeout.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());
        labelMin.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());
        labelOamEfmTimeOut.setEnabled(isSelected && jcheckBoxOamTimeout.isSelected());
        // The timeout box is re-derived from the stored timeout on each toggle: checked when it is
        // neither null nor 0. Its own listener then updates the combo if its state changes.
        if (model.getOamEfmTimeout() != null && model.getOamEfmTimeout() != 0) {
            jcheckBoxOamTimeout.setSelected(true);
        } else {
            jcheckBoxOamTimeout.setSelected(false);
        }

    }
      /**
       * Shows a note for FILTER or LIMIT learning and clears it otherwise. It does nothing without
       * MAC_FILTERING or a model.
       */
      private void ethMacLearningNote(){
        EthernetDialogModel model = (EthernetDialogModel) this.model; 
        if(model != null &&(model.isSupported(SupportItem.MAC_FILTERING))){
             if(EthLearningType.FILTER.equals(comboboxEthLearning.getSelectedItem())){
                l_noteMacFilter.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Filter"));
            }else if (EthLearningType.LIMIT.equals(comboboxEthLearning.getSelectedItem())){
               l_noteMacFilter.setText(GlobalResources.getLocalString("EthernetDialogContent.Note.MacFilter.Limit")); 
            } else {
                l_noteMacFilter.setText("");
            }
             
        }
    }

    /**
     * GPI on locks every port field; off restores the states through changeEnabled. The event is
     * not read, so callers pass null, and the role selection must be a BoolYN.
     */
    void cbGpiActionPerformed(ActionEvent evt) {
        if (((BoolYN) comboboxRole.getSelectedItem()).booleanValue()) {
            setAllFiledEnabled(false);
        } else {
            setAllFiledEnabled(true);
        }

    }

    /**
     * false disables a fixed set of fields directly. true does not enable them one by one but
     * replays changeEnabled with the stored flag, so every feature and port rule applies again.
     */
    private void setAllFiledEnabled(boolean value) {
        if (!value) {
            labelMode.setEnabled(false);
            comboboxMode.setEnabled(false);
            labelPinout.setEnabled(false);
            comboboxPinout.setEnabled(false);
            labelFlowControl.setEnabled(false);
            comboboxFlowControl.setEnabled(false);
            labelLlcf.setEnabled(false);
            comboboxLlcf.setEnabled(false);
            labelPriority.setEnabled(false);
            comboboxPriority.setEnabled(false);
            labelIngressLimitType.setEnabled(false);
            comboboxIIngressLimitType.setEnabled(false);
            labelIngresLimitSize.setEnabled(false);
            comboboxIngressLimitSize.setEnabled(false);
            radioButtonCoarseIngress.setEnabled(false);
            radioButtonFineIngress.setEnabled(false);
            textFieldFineIngress.setEnabled(false);
            labelKbps1.setEnabled(false);
            labelKbps2.setEnabled(false);
            comboboxEgressLimitSize.setEnabled(false);
            labelEgressLimitSize.setEnabled(false);
            radioButtonCoarseEgress.setEnabled(false);
            radioButtonFineEgress.setEnabled(false);
            textFieldFineEgress.setEnabled(false);
            labelKbps3.setEnabled(false);
            labelKbps4.setEnabled(false);
            labelLowBwSize.setEnabled(false);
            textFieldLowBwSize.setEnabled(false);
            labelBridgeLearning.setEnabled(false);
            comboboxBridgeLearning.setEnabled(false);
            labelSchedule.setEnabled(false);
            comboboxSchedule.setEnabled(false);

            comboboxOamEfm.setEnabled(false);
            checkBoxEfm.setEnabled(false);
            labelLAGs.setEnabled(false);
            comboboxLAGs.setEnabled(false);
            labelL2InOutInst.setEnabled(false);
            comboboxL2InOutInst.setEnabled(false);
            labelPorts.setEnabled(false);
            comboboxPorts.setEnabled(false);
            labelMemberPorts.setEnabled(false);
            labelMemberMeps.setEnabled(false);
            comboboxOamEfm.setEnabled(false);
            comboboxOamEfmMode.setEnabled(false);
            jComboBoxOamTimeout.setEnabled(false);
            jcheckBoxOamTimeout.setEnabled(false);
                labelOamEfmTimeOut.setEnabled(false);
                labelMin.setEnabled(false);
                
                comboboxRed.setEnabled(false);

        } else {
            // Passes the stored flag, which changeEnabled treats as false when null.
            changeEnabled(enabled);
        }
    }
	private final DialogPlainLabel labelPvidCOS = new DialogPlainLabel();
	/**
	 * Management COS combo, filled with 0 to 7 by getFromModel when MGMTCOS is supported.
	 */
	private final DialogComboBox comboPvidCOS = new DialogComboBox();
    /**
     * Text twin of hasInputErrors, returning the message of the first failing rule. The checks run
     * in a similar order, with the protected-and-LAG check placed earlier here.
     */
    @Override
    public String getInputErrorMessage() {
        EthernetDialogModel model = (EthernetDialogModel)this.model;
        if (!(enabled) && model.isInRule()) {
            return GlobalResources.getLocalString("EthernetDialogContent.ErrorMSG.Delete.Rule");
        }
        // Protected ports cannot also be LAG members.
        if (model.isSupported(SupportItem.PROTECTED_PORT_ETH)){
            if(comboboxProtected.getSelectedItem().equals(BoolYN.YES) && !comboboxLAGs.getSelectedItem().equals(CEthAid.NONE()))
                return GlobalResources.getLocalString("EthernetDialogContent.WarnMsg.ProtectedAndLag");	
        }
        if (isEgressSizeLimitSupported()){
            if (radioButtonCoarseEgress.isSelected()) {
                if (((Integer)this.comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
                    return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeEmpty");
                }
            } else if ((this.textFieldFineEgress.getText() == null) || (this.textFieldFineEgress.getText().trim().length() == 0)) {
                return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.OutLimitSizeEmpty");
            }
        } if (isInSizeLimitSupported()){
            if (radioButtonCoarseIngress.isSelected()) {
                if (((Integer)this.comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
                    return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeEmpty");
                }
            } else if ((this.textFieldFineIngress.getText() == null) || (this.textFieldFineIngress.getText().trim().length() == 0)) {
                return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.InLimitSizeEmpty");
            }
        } if ((enabled == Boolean.TRUE) && (comboboxMode.getSelectedItem() == null)) {
            return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.ModeFieldEmpty");
        } if (model.isSupported(SupportItem.LAG_ETH_PORTS)){
            if (enabled == Boolean.TRUE){
                if (model.isLAGExist((CEthAid)this.comboboxLAGs.getSelectedItem())){
                    if (model.isPortSTP())
                        return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.STPenabled");
                    else if (!model.isLAGAssignPort((CEthAid)this.comboboxLAGs.getSelectedItem()))
                    {
                        if (!model.checkLAG((CEthAid)this.comboboxLAGs.getSelectedItem()))
                            return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.LAGchanged");
                        else if(model.isAutoMode((EthMode)this.comboboxMode.getEnumValue()))
                            return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.AutoMode");
                        else if (model.isHalfMode((EthMode)this.comboboxMode.getEnumValue()))
                            return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.HalfMode");
                        else if(!model.isLagMode((CEthAid)this.comboboxLAGs.getSelectedItem(), (EthMode)this.comboboxMode.getEnumValue()))
                            return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSameMode");
                        else if ((this.comboboxPriority.getSelectedItem() instanceof EthPriority)){
                            if (!model.isLagEthPriority((CEthAid)this.comboboxLAGs.getSelectedItem(), (EthPriority)this.comboboxPriority.getEnumValue()))
                                return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSamePriority");
                        }else if (model.isSupported(SupportItem.L2PRIO) && (this.comboboxPriority.getSelectedItem() instanceof QoSType))
                        {
                            if (!model.isLagQoS((CEthAid)this.comboboxLAGs.getSelectedItem(), (QoSType)this.comboboxPriority.getEnumValue()))
                                return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.NotSameQoS");
                            else if (model.isBridgePppMode())
                                return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.BridgePppMode");
                        }
                    }else if (model.isPortAssignVLANs())
                        return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortAssignVLANs");					
                }
            }else{
                if (model.isPortLAGmember())
                    return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortAssignLAG");	
            }
        }
        // The copy-revision check here applies only when Protected is yes and FRWDB_MACLIMIT is
        // supported.
        if (model.isSupported(SupportItem.FRWDB_MACLIMIT)){
            if(!(comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO))&& model.isBridgeDOT1DMode() )
                return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.VlanMode");		
            if(model.isSupported(SupportItem.PROTECTED_PORT_ETH)){
                boolean swProgress=false;
                if (model.getMetaLightNE().getCopyRevProgress().isInProgress() && comboboxProtected.getSelectedItem().equals(BoolYN.YES)){
                    swProgress=true;
                }
                if(swProgress){
                    return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortIsoltedSWProgress");
                }	
            }	
        }
        if (((EthMode)this.comboboxMode.getEnumValue()).isHalfDuplex() && checkBoxEfm.isSelected())
            return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.HalfDuplexAndEfmOam");
        // A port in rules cannot move to another LAG, compared by toString.
        if (((model.isPortInRules()) && (model.getLAG()!=null && !this.comboboxLAGs.getSelectedItem().toString().equals(model.getLAG().toString()))))
            return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortInRule");
        if ((!enabled && model.getMetaLightNE().getSystemParams().getApsTriggerAny()!=null && java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAny().split("&")).contains(model.getEntities()[0].getAid().toString()))
                || (!enabled && model.getMetaLightNE().getSystemParams().getApsTriggerAll()!=null && java.util.Arrays.asList(model.getMetaLightNE().getSystemParams().getApsTriggerAll().split("&")).contains(model.getEntities()[0].getAid().toString())))
            return GlobalResources.getLocalString("EthernetDialogContent.ErrorMsg.PortInAPS");
        return super.getInputErrorMessage();
    }
    /**
     * Moves focus to the first field with a missing value: egress size, ingress size, mode, or
     * learning in DOT1D mode. Other errors leave focus alone.
     */
    @Override
    public void setFocusOnErrorField() {
        EthernetDialogModel model = (EthernetDialogModel)this.model;
        if (!(enabled) && model.isInRule()) {
            // nothing to focus: the error is not tied to a field
        }else if (((Integer)this.comboboxEgressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
            this.comboboxEgressLimitSize.requestFocus();
        } else if (this.comboboxIngressLimitSize.isEnabled() && ((Integer)this.comboboxIngressLimitSize.getSelectedItem()).equals(new Integer(-1))) {
            this.comboboxIngressLimitSize.requestFocus();
        }  else if (comboboxMode.getSelectedItem() == null) {
            comboboxMode.requestFocus();
        } else if ((model.isSupported(SupportItem.FRWDB_MACLIMIT)) &&( !(comboboxEthLearning.getSelectedItem().equals(EthLearningType.AUTO)))&& model.isBridgeDOT1DMode()) {
            comboboxEthLearning.requestFocus();
        }
    }
    /**
     * Writes widget values into the model, then returns the model's own performEdit result. Values
     * that a product or port kind does not use are set to null rather than taken from hidden
     * widgets.
     */
    @Override
    public boolean performEdit() {
        EthernetDialogModel myModel =(EthernetDialogModel)model;
        // Passes the dual-SDU checkbox state added by getFromModel for COLAN.
        model.setSDUPeer(this.getControlDialog().isCbxSduSelected());
        // Snaps the mode back to the LAG's mode after a LAG mismatch warning.
        if (isLagMssg)
            this.comboboxMode.setSelectedItem(myModel.getLAGMode((CEthAid)this.comboboxLAGs.getSelectedItem(), (EthMode)this.comboboxMode.getEnumValue()));
        // HSL ports skip mode, MDI and flow control.
        if (!myModel.isHslAid() ){
            myModel.setMode((EthMode)this.comboboxMode.getEnumValue());

            // A single port without MDI support, and an SFP port on isSDU4xx() products, saves a
            // null MDI. A ports group writes the combo value unless it is an SFP on isSDU4xx().
            if (!myModel.isPortsGroup()) {
                if (myModel.isPortSupportMDI()){
                    //TODO check if need to add condition here if copper or optic-instead of condition on conectorSFP
                    if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
                        if (myModel.isSfp())
                            myModel.setMDI(null);
                        else 
                            myModel.setMDI((MDIType) this.comboboxPinout.getEnumValue());
                    }else{
                        myModel.setMDI((MDIType) this.comboboxPinout.getEnumValue());
                    }
                }else
                    myModel.setMDI(null);
            } else{
                //TODO check if need to add condition here if copper or optic-instead of condition on conectorSFP
                if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
                    if (myModel.isSfp())		
                        myModel.setMDI(null);
                    else 
                        myModel.setMDI((MDIType) this.comboboxPinout.getEnumValue());
                }else{
                    myModel.setMDI((MDIType) this.comboboxPinout.getEnumValue());
                }
            }

            myModel.setFlowControl((BoolYN)this.comboboxFlowControl.getEnumValue());


        }

        // A QoSType selection is saved as priority OFF plus the QoS value, matching how
        // getFromModel reads an OFF priority back.
        if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
            myModel.setPriority(null);
        }else{		
            if (this.comboboxPriority.getSelectedItem() instanceof EthPriority)
                myModel.setPriority((EthPriority)this.comboboxPriority.getSelectedItem());
            else
                myModel.setPriority(EthPriority.OFF);
        }
        if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
            myModel.setQos(null);
        }else{	
            if (myModel.isSupported(SupportItem.L2PRIO) && this.comboboxPriority.getSelectedItem() instanceof QoSType)
                myModel.setQos((QoSType)this.comboboxPriority.getSelectedItem());
        }
        // On SDU44x the COLAN AID never carries an egress limit.
        if(myModel.getProductSupport().isSDU44x()&& (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.COLAN))){		
            myModel.setOutLimitSize(null);
        }else							
            if (isEgressSizeLimitSupported()) {
                if (this.radioButtonCoarseEgress.isSelected()) {
                    myModel.setOutLimitSize((Integer)this.comboboxEgressLimitSize.getSelectedItem());
                } else {
                    // The fine text is parsed with new Integer. hasInputErrors has already
                    // rejected an empty field.
                    myModel.setOutLimitSize(new Integer(this.textFieldFineEgress.getText()));
                }
            } else {
                myModel.setOutLimitSize(null);
            }

        // isSDU4xx() products send neither an ingress size nor a type.
        if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
            myModel.setInLimitSize(null);
            myModel.setInLimitType(null);
        }else{
            if (isInSizeLimitSupported()) {
                myModel.setInLimitType((EthInLimitType)this.comboboxIIngressLimitType.getSelectedItem());
                if (this.radioButtonCoarseIngress.isSelected()) {
                    myModel.setInLimitSize((Integer)this.comboboxIngressLimitSize.getSelectedItem());
                } else {
                    myModel.setInLimitSize(new Integer(this.textFieldFineIngress.getText()));
                }
            } else {
                myModel.setInLimitSize(null);
                myModel.setInLimitType(null);
            }
        }
        // GPI is sent only for COLAN with COLAN_GPI support.
        if ((myModel.getAid().getPrefix().equals(AIDPrefix.COLAN)) && myModel.isSupported(SupportItem.COLAN_GPI))
        {
            myModel.setGpi((BoolYN)comboboxRole.getSelectedItem());
        }else
            myModel.setGpi(null);

        // Saves the selected LAG, NONE included, when LAG is supported.
        if (myModel.isSupported(SupportItem.LAG_ETH_PORTS))
            myModel.setLAG((CEthAid)this.comboboxLAGs.getSelectedItem());
        
        // The instance is sent only while its combo is enabled.
        if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){
            if (this.comboboxL2InOutInst.isEnabled())
                myModel.setL2InOutInst((Integer)this.comboboxL2InOutInst.getSelectedItem());
            else 
                myModel.setL2InOutInst(null);
        }

        // While an OAM EFM loopback is active all three OAM values are sent as null. Otherwise the
        // EFM box decides the enabled value, and with OAM_EFM_PARAMETERS the mode and timeout are
        // sent too.
        if (myModel.isSupported(SupportItem.OAM_EFM_ETH_PORT)) {
            if (!myModel.isOamEfmLoopbackActivated()) {
                myModel.setOamEfmEnabled((BoolYN) this.comboboxOamEfm.getEnumValue());
                // This replaces the combo value set just above, so the check box state is what is
                // saved.
                if(checkBoxEfm.getSelected()){
                    myModel.setOamEfmEnabled(BoolYN.YES);
                }else
                    myModel.setOamEfmEnabled(BoolYN.NO);														
                if (myModel.isSupported(SupportItem.OAM_EFM_PARAMETERS)) {					
                    myModel.setOamEfmMode((OamEfmMode) this.comboboxOamEfmMode.getEnumValue());
                    if (jcheckBoxOamTimeout.isSelected())
                        myModel.setOamEfmTimeout((Integer)this.jComboBoxOamTimeout.getSelectedItem());
                    else
                        myModel.setOamEfmTimeout(new Integer(0));
                }
            } else {
                myModel.setOamEfmEnabled(null);
                myModel.setOamEfmMode(null);
                myModel.setOamEfmTimeout(null);
            }
        }
        if (myModel.getMetaLightNE().getProductSupport().isSDU4xx()){		
            myModel.setRandomEarlyDrop(null);
        }else{
            // Only an enabled RED combo is saved. When it is disabled, for example locked by a
            // LAG, null is sent.
            if (myModel.isSupported(SupportItem.ETH_RED)){
                if (this.comboboxRed.isEnabled())
                    myModel.setRandomEarlyDrop((BoolYN)this.comboboxRed.getEnumValue());
                else 
                    myModel.setRandomEarlyDrop(null);
            }
        }

        //Setting the ports to go in llcf process
        if (myModel.isSupported(SupportItem.ETH_LLCF_TRIGGER)) {
            // Commas go back to "&" for the model, so "A,B" becomes "A&B". An empty list is sent
            // as the literal NONE, and non-HSL ports on isModelx300() send null.
            if (!myModel.isHslAid() && myModel.getProductSupport().isModelx300()) {
                myModel.setLlcfTrigger(null);
            }else {
                String ports = textFieldPortMembers.getText();
                ports = ports.replace(",", "&");
                if(ports.equals("")){
                    myModel.setLlcfTrigger("NONE");
                }else{
                    myModel.setLlcfTrigger(ports);
                }
            }
        }else if ((!myModel.isHslAid()) && (myModel.isSupported(SupportItem.ETH_LLCF)))
            myModel.setLLCF((BoolYN)this.comboboxLlcf.getEnumValue());	
        
        // MEP members are converted the same way; HSL and COLAN ports send null.
        if (myModel.isSupported(SupportItem.ETH_LLCF_MEP_TRIGGER)){
            if (myModel.isHslAid() || myModel.isColan()) {
                myModel.setLlcfMepTrigger(null);
            }else {
                String meps = textFieldMepMembers.getText();
                meps = meps.replace(",", "&");
                if(meps.equals("")){
                    myModel.setLlcfMepTrigger("NONE");
                }else{
                    myModel.setLlcfMepTrigger(meps);
                }
            }
        }
        // The learning type is saved whenever FRWDB_MACLIMIT is supported, even while a LAG locks
        // the combo.
        if (myModel.isSupported(SupportItem.FRWDB_MACLIMIT)){
            myModel.setEthLearning((EthLearningType)this.comboboxEthLearning.getEnumValue());
        }
        // An empty field sends an empty alias rather than null.
        if (myModel.isSupported(SupportItem.ETH_IFALIAS)){
            if (!this.textFielIfalias.getText().equals(""))
                myModel.setIfalias(this.textFielIfalias.getText());
            else
                myModel.setIfalias("");
        }

        // Protected and COS follow the product's support, not the port kind.
        if (myModel.getProductSupport().isSupported(SupportItem.PROTECTED_PORT_ETH))
            myModel.setProtectedPorts((BoolYN)this.comboboxProtected.getEnumValue()); 
        if(myModel.getProductSupport().isSupported(SupportItem.MGMTCOS))
            myModel.setPvidCOS((Integer)this.comboPvidCOS.getSelectedItem());
        return myModel.performEdit();
    }

    /**
     * Returns one fixed localized text with a trailing newline, whatever individual errors the
     * exception holds.
     */
    @Override
    public String getOutputErrorMessage(TL1MultiErrorsException error) {
        String multiError=GlobalResources.getLocalString("EthernetDialogContent.ErrorMSG.PortsNotCompletedAction") + "\n"; 
        return multiError;
    }
	private final DialogNoteLabel labelnotePVIDcos = new DialogNoteLabel();

    /**
     * Applies support levels from MLSupport. Level 3 makes a field visible, and the level is
     * passed to setSupport on fields whose enabled logic later reads getSupport().
     */
    @Override
    public void setVersionSupport(MLSupport sup) {
        // Bridge Learning is always hidden
        this.labelBridgeLearning.setSupport(1);
        this.comboboxBridgeLearning.setSupport(1);

        this.labelBridgeLearning.setVisible(false);
        this.comboboxBridgeLearning.setVisible(false);
        // The scheduler is shown only when both scheduler-in-bridge levels equal 1.
        this.labelSchedule.setVisible(sup.getScheduleInBridgeSupport() == 1 &&
                sup.getMEFScheduleInBridgeSupport() == 1); 
        this.comboboxSchedule.setVisible(sup.getScheduleInBridgeSupport() == 1 &&
                sup.getMEFScheduleInBridgeSupport() == 1);
        // The EFM panel and box need OAM EFM level 3. The mode and timeout controls need the
        // new-parameters level 3.
        this.panelEfm.setVisible(sup.getOamEfmEthSupport() == 3);
        this.comboboxOamEfm.setVisible(sup.getOamEfmEthSupport() == 3);
        this.checkBoxEfm.setVisible(sup.getOamEfmEthSupport() == 3);
        this.comboboxOamEfmMode.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.labelOamEfmMode.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.labelOamEfmTimeOut.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.jPanelOamTimeout.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.jcheckBoxOamTimeout.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.jComboBoxOamTimeout.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.labelMin.setVisible(sup.getOamEfmNewParametersSupport() == 3);
        this.jcheckBoxOamTimeout.setSupport(sup.getOamEfmNewParametersSupport());
        this.jComboBoxOamTimeout.setSupport(sup.getOamEfmNewParametersSupport());
        this.labelMin.setSupport(sup.getOamEfmNewParametersSupport());

        this.comboboxRed.setSupport(sup.getEthRedSupport());
        this.labelRed.setSupport(sup.getEthRedSupport());
        this.labelLAGs.setSupport(sup.getLAGSupport());
        this.comboboxLAGs.setSupport(sup.getLAGSupport());
        this.labelLAGs.setVisible(sup.getLAGSupport() == 3);
        this.comboboxLAGs.setVisible(sup.getLAGSupport() == 3);
        this.labelL2InOutInst.setSupport(sup.getL2InOutInstSupport());
        this.comboboxL2InOutInst.setSupport(sup.getL2InOutInstSupport());
        this.labelL2InOutInst.setVisible(sup.getL2InOutInstSupport() == 3);
        this.comboboxL2InOutInst.setVisible(sup.getL2InOutInstSupport() == 3);
        this.labelDescL2InOutInst.setVisible(sup.getL2InOutInstSupport() == 3);
        this.labelEthLearning.setSupport(sup.getFrwDbMacLimitSupport());
        this.comboboxEthLearning.setSupport(sup.getFrwDbMacLimitSupport());
        this.labelEthLearning.setVisible(sup.getFrwDbMacLimitSupport() == 3);
        this.comboboxEthLearning.setVisible(sup.getFrwDbMacLimitSupport() == 3);
        this.labelIfalias.setSupport(sup.getIfaliasSupport());
        this.labelIfalias.setVisible(sup.getIfaliasSupport() == 3);
        this.textFielIfalias.setSupport(sup.getIfaliasSupport());
        this.textFielIfalias.setVisible(sup.getIfaliasSupport() == 3);
        
        // At LLCF trigger level 3 the candidate port controls show and the plain LLCF row is
        // hidden. Otherwise the candidate controls are hidden.
        if (sup.getLlcfTriggerSupport() == 3) {
            this.labelPorts.setSupport(sup.getLlcfTriggerSupport());
            this.comboboxPorts.setSupport(sup.getLlcfTriggerSupport());
            this.labelPorts.setVisible(true);
            this.comboboxPorts.setVisible(true);
            this.labelMemberPorts.setSupport(sup.getLlcfTriggerSupport());
            this.labelLlcf.setVisible(false);
            this.comboboxLlcf.setVisible(false);
        } else {
            this.labelPorts.setVisible(false);
            this.comboboxPorts.setVisible(false);
            this.labelMemberPorts.setVisible(false);
        }
        // MEP trigger widgets only receive the support level. Their visibility comes from the MEP
        // panel in getFromModel.
        this.labelMeps.setSupport(sup.getLlcfMepTriggerSupport());
        this.comboboxMeps.setSupport(sup.getLlcfMepTriggerSupport());
        this.labelMemberMeps.setSupport(sup.getLlcfMepTriggerSupport());
        this.buttonAddMep.setSupport(sup.getLlcfMepTriggerSupport());
        this.buttonRemoveMep.setSupport(sup.getLlcfMepTriggerSupport());
        this.textFieldMepMembers.setSupport(sup.getLlcfMepTriggerSupport());

        this.labelProtected.setVisible(sup.getProtectedEthernetSupport() == 3);
        this.comboboxProtected.setVisible(sup.getProtectedEthernetSupport() == 3);
        this.labelProtected.setSupport(sup.getProtectedEthernetSupport());
        this.comboboxProtected.setSupport(sup.getProtectedEthernetSupport());
        this.labelNote.setVisible(sup.getProtectedEthernetSupport() == 3);
        this.labelNoteProtected.setVisible(sup.getProtectedEthernetSupport() == 3);
        this.labelNote.setSupport(sup.getProtectedEthernetSupport());
        this.labelNoteProtected.setSupport(sup.getProtectedEthernetSupport());
        this.l_noteMacFilter.setSupport(sup.getMACFilterSupport());        
        this.l_noteMacFilter.setVisible(sup.getMACFilterSupport() == 3);

        //PVID cos
        this.comboPvidCOS.setSupport(sup.getMgmtCOSSupport());
        this.comboPvidCOS.setVisible(sup.getMgmtCOSSupport() == 3);
        this.labelPvidCOS.setSupport(sup.getMgmtCOSSupport());
        this.labelPvidCOS.setVisible(sup.getMgmtCOSSupport() == 3);

        //PVID cos note
        this.labelnotePVIDcos.setSupport(sup.getMgmtCOSSupport());
        this.labelnotePVIDcos.setVisible(sup.getMgmtCOSSupport() == 3);
    }
	
	/**
	 * True until the first ETH fill of each list completes. Each flag is passed to isAbove100MB
	 * with the selected mode. The early return in the pre-6.1 ingress path leaves isFirstTimeIng
	 * unchanged.
	 */
	boolean isFirstTimeIng = true;
	boolean isFirstTimeEgr = true;

    
    
    /**
     * Builds the ingress list for non-HSL ports. The branches test, in order, Feature.M97, model
     * 640 at TL1 7.0 or later, TL1 before 6.1, non-gigabit ports and gigabit ports. Values above
     * 100000 appear in the first two branches only when isAbove100MB agrees.
     */
    private void setIngressETHCombo(EthernetDialogModel myModel) {
        
        comboboxIngressLimitSize.removeAllItems();
        inLimitSizeList = new ArrayList<Object>();
        

        EthMode mode = ((EthMode) myModel.getEnumerationValue("Mode") != null ?
                (EthMode) myModel.getEnumerationValue("Mode") : myModel.getDefaultMode());
        
        
        if(myModel.getProductSupport().isFeatureSupported(Feature.M97)) {
            
            inLimitSizeList.add(new Integer(0));
        
            for (int i = 64; i < 1000; i *=2) { 
                inLimitSizeList.add(new Integer(i));
            }
            
            // For model 740 at TL1 7.1.5 or later the list runs 1000 to 9000 by 1000, then 10000
            // to 100000 by 10000. The above-100M run then starts at 110000, since 100000 is
            // already listed.
            if(myModel.getProductSupport().isTl1VerSupport_7_1_5andUp() && myModel.getProductSupport().isModel740()) {
                
                for (int i = 1000; i <= 9000; i +=1000) {  ////Limit ingress size "1000 - 9000" step 1000
                    inLimitSizeList.add(new Integer(i));				
                }	
            
                for (int i = 10000; i <= 100000; i +=10000) {  ////Limit ingress size "10000 - 100000" step 10000
                    inLimitSizeList.add(new Integer(i));				
                }
                
            }else { 
                
                for (int i = 1000; i <= 100000; i +=1000) {  ////Limit ingress size "1000 - 100000" step 1000
                    inLimitSizeList.add(new Integer(i));				
                }

            }

            // Extra sizes are added when isAbove100MB, given the first-fill flag and the selected
            // mode, returns true.
            if(myModel.isAbove100MB(isFirstTimeIng, (EthMode)comboboxMode.getSelectedItem())){
                    
                    if(myModel.getProductSupport().isTl1VerSupport_7_1_5andUp() && myModel.getProductSupport().isModel740()) {
                    
                        for (int i = 110000; i <= 200000; i +=10000) {  ////Limit ingress size "110000 - 200000" step 10000
                            inLimitSizeList.add(new Integer(i));				
                        }
                    
                    }else {
                
                        // Otherwise the above-100M run adds 100000 to 200000 in steps of 10000.
                        for (int i = 100000; i <= 200000; i +=10000) {  ////Limit ingress size "100000 - 200000" step 10000 
                            inLimitSizeList.add(new Integer(i));				
                        }
                
                    }
            } 
            

        }else if(myModel.getProductSupport().isTl1VerSupport_7_0andUp() && myModel.getProductSupport().isModel640()) {
            
            //Limit ingress size "0 - 1000" step 100
            for (int i = 0; i < 1000; i +=100) {
                // Model 640 has no -1 entry, so its ingress list starts at 0.
                inLimitSizeList.add(new Integer(i));			
            }
            for (int i = 1000; i < 10000; i += 1000) {
                inLimitSizeList.add(new Integer(i));				
            }
            for (int i = 10000; i < 30000; i += 2500) {
                inLimitSizeList.add(new Integer(i));				
            }
            
            for (int i = 30000; i < 60000; i += 10000) {
                inLimitSizeList.add(new Integer(i));				
            }

            for (int i = 60000; i <= 80000; i += 20000) {
                inLimitSizeList.add(new Integer(i));				
            }
            
        // Model 640 adds 125000 and 250000 only above 100M; the doubling loop stops at 500000.
        if(myModel.isAbove100MB(isFirstTimeIng, (EthMode)comboboxMode.getSelectedItem())){ 	

            for (int i = 125000; i <= 250000; i *= 2) { 
                inLimitSizeList.add(new Integer(i));				
            }	
        }
        
        } else if(!myModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()){ ////NOT SUPPORT API TL1 SPEC ITEM
            
            // TL1 before 6.1 gets a fixed list from -1 to 250000 and returns at once.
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
        
        // Non-gigabit ports: ML60_CARD products end at 80000 after 40000 to 60000, while other
        // products go on to 250000.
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
        
        // Gigabit ports: ML60_CARD products also get 125000 and 250000 after 80000.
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
        
        // Shared tail for all branches except the early return; it installs the list and clears
        // the first-fill flag.
        Object[] inLimitSize = new Object[inLimitSizeList.size()];
        inLimitSizeList.toArray(inLimitSize);			
        comboboxIngressLimitSize.setModel(new DefaultComboBoxModel<Object>(inLimitSize));			
        comboboxIngressLimitSize.setRenderer(rendererSizeLimit);
        isFirstTimeIng = false;
            
    }


    /**
     * Builds the egress list for non-HSL ports, with the same branch order as setIngressETHCombo
     * plus an isSDU4xx() branch at TL1 6.1.2 or later.
     */
    private void setEgressETHCombo(EthernetDialogModel myModel) {
        
        comboboxEgressLimitSize.removeAllItems();
        outLimitSizeList = new ArrayList<Object>();
                
        EthMode mode = ((EthMode) myModel.getEnumerationValue("Mode") != null ?
                (EthMode) myModel.getEnumerationValue("Mode") : myModel.getDefaultMode());

        
        // M97 products start at 0 and double from 64 to 512.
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
            
            // At TL1 7.1.5 or later, above 100M adds 110000 to 990000 by 10000 (89 values). Older
            // versions add 100000 to 200000.
            if(myModel.isAbove100MB(isFirstTimeEgr, (EthMode)comboboxMode.getSelectedItem())){
                
                if(myModel.getProductSupport().isTl1VerSupport_7_1_5andUp()) {
                    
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
    
            // Model 640 egress mirrors its ingress list, adding 125000 and 250000 only above 100M.
            if(myModel.isAbove100MB(isFirstTimeEgr, (EthMode)comboboxMode.getSelectedItem())){ 		
        
                for (int i = 125000; i <= 250000; i *= 2) {
                    outLimitSizeList.add(new Integer(i));				
                }
            }
    
        } else if(myModel.getProductSupport().isTl1VerSupport_6_1_2andUp() && myModel.getProductSupport().isSDU4xx()) {

        // SDU45x cards have no -1 entry and run to 90000. Ports 1 to 6 then extend to 900000, and
        // ports 7 to 10 continue with 1000000 to 2400000 by 100000 (15 more). Other ports stop at
        // 90000.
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
        // Other isSDU4xx() cards get -1, the low range, 35000 to 50000, 60000 to 100000 and
        // 125000. The last loop adds 250000, 500000, 750000 and 1000000.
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
        for (int i = 250000; i <= 1000000; i += 250000) {
            outLimitSizeList.add(new Integer(i));				
        }
    }

    } else if(!myModel.isPortGigaOptic() && !myModel.isPortGigaCopper()) {
        
        // Non-gigabit ports: ML60_CARD products end at 80000.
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
            // isSDU4xx() products extend the non-gigabit list to 1000000, as in the branch above.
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
                    // Other products continue from 40000 to 100000 in steps of 10000.
                    for (int i = 40000; i <= 100000; i += 10000) {
                    outLimitSizeList.add(new Integer(i));				
                }
            }
        }

        } else {

        
        // Gigabit ports on ML60_CARD products end with 125000 and 250000.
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
            // Other gigabit ports go from 40000 to 100000 in steps of 2500 (25 values), then
            // 125000 and 250000.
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
        // Cleared only here, after a full egress fill.
        isFirstTimeEgr = false;
        
}

    
        
/**
 * true unlocks the fields a LAG controls and then recomputes every state with changeEnabled(true),
 * which also stores true in the enabled field. false only disables RED, priority, LLCF and
 * learning with their labels, leaving other fields as they are.
 */
public void setComponetsByLAG(boolean isLAG){
    
    EthernetDialogModel myModel = ((EthernetDialogModel)model);

    myModel.getMetaLightNE().getProductSupport().isSDU4xx();

    comboboxRed.setEnabled(isLAG);	
    comboboxPriority.setEnabled(isLAG);	
    comboboxLlcf.setEnabled(isLAG);
    comboboxEthLearning.setEnabled(isLAG);
    
        
    labelPriority.setEnabled(isLAG);
    labelL2Priority.setEnabled(isLAG);
    comboboxRed.setEnabled(isLAG);
    labelRed.setEnabled(isLAG);
    
    
    // Only the unlock path recomputes; locking relies on the explicit disables above.
    if (isLAG)
        changeEnabled(isLAG);	
    
}

    
/**
 * Shows the L2 or L3 hint by comparing toString texts; any other item clears it. The combo must
 * have a selection when this fires.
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
 * Shows the model's description for the selected instance number. The combo must have a selection,
 * since toString is called on it.
 */
void cbL2InOutItemStateChanged(ItemEvent e){
    
    EthernetDialogModel myModel = ((EthernetDialogModel)model);
    labelDescL2InOutInst.setText(myModel.getDesc((comboboxL2InOutInst.getSelectedItem()).toString()));
        
}



/**
 * Exposes the same three commands as the static getTl1Command.
 */
@Override
public String[] getTl1OperationConmmands(){
    return getTl1Command();
}

    
/**
 * Static, so the command list can be read without an instance. It holds ENT, ED and DLT with the
 * ETH modifier, in that order.
 */
public static String[] getTl1Command() {
    return new String[] {
            Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.ETH),
            Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.ETH), 
            Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.ETH)
            };
}
	
	// -1 shows an empty selection, 0 shows "Unlimited"
	private final ListCellRenderer rendererSizeLimit = new DefaultListCellRenderer(){
		   @Override
		   public Component getListCellRendererComponent(
		      JList list, Object value,int index,boolean isSelected,boolean cellHasFocus ) { 
			   
			  // The default renderer keeps colours and selection, and only the text is replaced.
			  // Other numbers show in decimal, e.g. 12500 as "12500". Items must be Integer or the
			  // cast throws ClassCastException.
			  JLabel label = (JLabel) super.getListCellRendererComponent(list,value, index, isSelected, cellHasFocus);
 			  if (value!=null)
			  {  
				  Integer num = (Integer) value;
				  if (num.intValue() == -1)
				  {
					  label.setText("");
				  }
				  else if (num.intValue() == 0) 
				  {
					  label.setText(GlobalResources.getLocalString("EthernetDialogContent.Unlimited"));
				  }
				  else label.setText(num.toString());
			  }
			  return label;
		   }
		};
	
	/**
	 * Renderer for comboboxLAGs, attached in settingRenderesAndComponents.
	 */
	private final ListCellRenderer rendererLag = new DefaultListCellRenderer(){
		   @Override
		   public Component getListCellRendererComponent(
		      JList list, Object value,int index,boolean isSelected,boolean cellHasFocus ) { 
			   
			  JLabel label = (JLabel) super.getListCellRendererComponent(list,value, index, isSelected, cellHasFocus);
			  // Only CEthAid items are relabelled. NONE gets the localized text whose key is
			  // AIDPrefix.NONE, and other items keep their toString.
			  if (value!=null && (value instanceof CEthAid))
			  {  
				  CEthAid lag = (CEthAid) value;
				  if (CEthAid.NONE().equals(lag))
				  {
					  label.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
				  }
				  else label.setText(value.toString());
			  }
			  return label;
		   }
		};
		
//		MEP start
		private final ListCellRenderer rendererMeps = new DefaultListCellRenderer(){
		   // Renderer for comboboxMeps, installed by changeEnabled.
		   @Override
		   public Component getListCellRendererComponent(
		      JList list, Object value,int index,boolean isSelected,boolean cellHasFocus ) { 
			 
			  JLabel label = (JLabel) super.getListCellRendererComponent(list,value, index, isSelected, cellHasFocus);
	
			  if (value!=null)
			  {  
	
				  // Each item string is parsed into an AID from the CFMAid package and looked up
				  // in the element's MEP set. A known MEP draws as its id followed by the item in
				  // brackets: id 5 with item X gives "5 (X)". Unknown or null items draw an empty
				  // label.
				  CAid mepAid = CAid.valueOf(CFMAid.class.getPackage(), value.toString());
				  
				  CfmMEP cfmmep = (CfmMEP) EthernetDialogContent.this.model.getMetaLightNE().getCFMMEPSet().getEntity(mepAid);
				  if(cfmmep!=null){
					  Integer mepID = cfmmep.getMEPId();
					  StringBuilder mep = new StringBuilder();
					  mep.append(mepID);
					  mep.append(" (");
					  mep.append(value.toString());
					  mep.append(")");
					  label.setText(mep.toString());
				  }
				  else{
					  label.setText("");
				  }
			  }
			  else{
				  label.setText("");
			  }
			  return label;
		   }
		};
//		MEP end

	public EthernetDialogContent(ControlDialog newControlDialog) {
		// jbInit runs first, so every component exists and is laid out before renderers and button
		// groups are attached. An exception from it is printed and construction continues.
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		settingRenderesAndComponents();
	}

	/**
	 * Attaches renderers, fixes the RED and OAM mode lists, and groups each coarse/fine radio
	 * pair.
	 */
	private void settingRenderesAndComponents()
	{
		comboboxBridgeLearning.setRenderer(rendererOnOff);       
		comboboxFlowControl.setRenderer(rendererOnOff);          
		comboboxLlcf.setRenderer(rendererOnOff);     
		comboboxRole.setRenderer(rendererRole);
		comboboxOamEfm.setRenderer(rendererOamEfmYesNo);    
		
		//remove BoolYN.UNKNOWN from red combobox
		comboboxRed.removeAllItems();
		// OAM EFM mode offers neither UNKNOWN nor PASSIVE.
		comboboxOamEfmMode.removeItem(OamEfmMode.UNKNOWN);
		comboboxOamEfmMode.removeItem(OamEfmMode.PASSIVE);
		// The RED combo is rebuilt with exactly NO then YES.
		comboboxRed.addItem(BoolYN.NO);
		comboboxRed.addItem(BoolYN.YES);
		comboboxRed.setRenderer(RedRenderer.getRedRenderer());
		// Grouping makes each coarse/fine pair mutually exclusive; the action listeners from
		// jbInit switch the matching input on and off.
		buttonGroupIngressLimitSize.add(radioButtonCoarseIngress);
		buttonGroupIngressLimitSize.add(radioButtonFineIngress);
		buttonGroupEgressLimitSize.add(radioButtonCoarseEgress);
		buttonGroupEgressLimitSize.add(radioButtonFineEgress);
		
		comboboxLAGs.setRenderer(rendererLag);
	}

	/**
	 * Deletion is refused for CPE, ETHCPE and HSL AIDs. It is also refused for a COLAN on a CO
	 * element without SECURITY support, and for mirror source or destination ports. All other
	 * ports may be deleted.
	 */
	@Override
	protected boolean canDelete()
	{
		EthernetDialogModel myModel = (EthernetDialogModel) model;
		
		if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.CPE)) return false;
		if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.ETHCPE)) return false;
		if (myModel.getEntities()[0].getAid().getPrefix().equals(AIDPrefix.HSL)) return false;
		boolean isSrcPortMirror =  false;
		boolean isDestPortMirror =  false;
		// Mirror roles are read only when a port-mirror mode is supported; otherwise both stay
		// false.
		if((model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI))||
				(model.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE))){
			
			 isSrcPortMirror =  myModel.isAssignedAsSrcMirrorPort(); 
			 isDestPortMirror =  myModel.isAssignedAsDstMirrorPort();
		}		
		return (!(((myModel.getEntities()[0].getAid() == CEthAid.COLAN()) && (myModel.isCO()) && (!myModel.getProductSupport().isSupported(SupportItem.SECURITY))))&&
				!isSrcPortMirror && !isDestPortMirror);
	}

}
