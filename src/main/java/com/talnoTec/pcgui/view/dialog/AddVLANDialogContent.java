package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.VLAN;
import com.talnoTec.mlenum.EringAid;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AddVLANDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.text.Document;

/**
 * Dialog for adding, editing or viewing a VLAN.
 * An error will be displayed if the user input is invalid.
 * A warning will be displayed, among other cases, if only one port is selected.
 */
public final class AddVLANDialogContent
    extends DialogContent {
  private Document nameDoc = new TL1StringDocument(VLAN.MAX_NAME_LEN_16);
  private Document peernameDoc = new TL1StringDocument(VLAN.MAX_NAME_LEN_16);
  /** state if the dialog is used for EDIT */
  private boolean isEdit = false;
  /** state if the dialog is used for view */
  private boolean isView = false;
  /**
   * jbInit sets this one layout instance on both this panel and panelGeneral.
   */
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Viewport content of scrollPanelPorts: a grid of COLAN, ETH, GBE and LAG rows laid out in
   * jbInit, with one column per tagging choice.
   */
  private final DialogSubGroupPanel panelPort = new DialogSubGroupPanel();
  /**
   * Viewport content of scrollPanelHsls: one row per HSL under a header row. getFromModel removes
   * its scroll pane when the product does not support L1.
   */
  private final JPanel panelHsls = new JPanel();
  private final CustomScrollPane scrollPanelHsls = new CustomScrollPane();
  private final CustomScrollPane scrollPanelPorts = new CustomScrollPane();
  private final JPanel panelGeneral = new JPanel();
  private final JPanel panelPorts = new JPanel();
  private final MultiValueCheckBox checkboxApplyPeer = new MultiValueCheckBox();
  private final DialogSubGroupPanel panelPeer = new DialogSubGroupPanel();
  private final DialogBoldLabel labelVid = new DialogBoldLabel();
  private final DialogTextField textFieldVid = new DialogTextField();
  private final DialogBoldLabel labelName = new DialogBoldLabel();
  private final DialogTextField textFieldName = new DialogTextField();
  private final DialogTextField textFieldStartVid = new DialogTextField();
  private final DialogBoldLabel labelEndVid = new DialogBoldLabel();
  private final DialogTextField textFieldEndVid = new DialogTextField();
  /**
   * This button shares its grid cell with labelVid. getFromModel shows the button in add mode and
   * the label in edit mode, so only one of them is visible.
   */
  private final EnumerationRadioButton radioButtonSingleVid = new EnumerationRadioButton();
  private final EnumerationRadioButton radioButtonRangeVid = new EnumerationRadioButton();
  private final EnumerationButtonGroup buttonGroupVidGroup = new EnumerationButtonGroup();
  private final DialogBoldLabel labelPortTagged = new DialogBoldLabel();
  private final DialogBoldLabel labelPortUntagged = new DialogBoldLabel();
  private final DialogBoldLabel labelPortStacked = new DialogBoldLabel();
  private final DialogBoldLabel labelPortConditionalStacked = new DialogBoldLabel();
  private final DialogBoldLabel labelLAGTagged = new DialogBoldLabel();
  private final DialogBoldLabel labelLAGUntagged = new DialogBoldLabel();
  private final DialogBoldLabel labelLAGStacked = new DialogBoldLabel();
  private final DialogBoldLabel labelGbeTagged = new DialogBoldLabel();
  private final DialogBoldLabel labelGbeUntagged = new DialogBoldLabel();
  private final DialogBoldLabel labelGbeStacked = new DialogBoldLabel();
  private final DialogBoldLabel labelHslTagged = new DialogBoldLabel();
  private final DialogBoldLabel labelHslUntagged = new DialogBoldLabel();
  private final DialogBoldLabel labelHslConditionalStacked = new DialogBoldLabel();
  private final DialogBoldLabel labelCpeStacked = new DialogBoldLabel();
  /**
   * COLAN row checkbox. Its text is CEthAid.COLAN().toString(), and addVlan copies that text
   * straight into the port lists.
   */
  private final MultiValueCheckBox checkboxColan = new MultiValueCheckBox();
  private final EnumerationRadioButton radioButtonColanUntagged =
      new EnumerationRadioButton();
  private final EnumerationRadioButton radioButtonColanTagged =
      new EnumerationRadioButton();
  private final EnumerationRadioButton radioButtonColanStacked =
      new EnumerationRadioButton();
  private final EnumerationRadioButton radioButtonColanConditionalStacked =
      new EnumerationRadioButton();
  private final EnumerationButtonGroup colanGroup = new EnumerationButtonGroup();
  /**
   * Entry i is the row for Eth(i + 1): jbInit labels it that way, and enablePortsComponents maps
   * an ETH AID back to index AID index - 1. setVersionSupport shows only the first
   * getEthPortCount() entries.
   */
  private final MultiValueCheckBox[] checkboxPort =
      new MultiValueCheckBox[10];
  /**
   * Entry i is the row for Lag(i + 1). setVersionSupport shows the first getLAGCount() entries
   * only when the LAG support flag is 3.
   */
  private final MultiValueCheckBox[] checkboxLAG =
      new MultiValueCheckBox[5];
  private final EnumerationRadioButton[] radioButtonPortUntagged =
      new EnumerationRadioButton[10];
  private final EnumerationRadioButton[] radioButtonPortTagged =
      new EnumerationRadioButton[10];
  private final EnumerationRadioButton[] radioButtonPortStacked =
      new EnumerationRadioButton[10];
    private final EnumerationRadioButton[] radioButtonPortConditionalStacked = 
      new EnumerationRadioButton[10];
  private final EnumerationRadioButton[] radioButtonLAGUntagged =
      new EnumerationRadioButton[5];
  private final EnumerationRadioButton[] radioButtonLAGTagged =
      new EnumerationRadioButton[5];
  private final EnumerationRadioButton[] radioButtonLAGStacked =
      new EnumerationRadioButton[5];
    private final EnumerationRadioButton[] radioButtonLAGConditionalStacked = 
      new EnumerationRadioButton[5];
  /**
   * portGroup[i] holds the tagged, untagged, stacked and conditional-stacked buttons of ETH row i.
   * Selecting one button therefore deselects the other three, and that is what lets
   * enablePortsComponents express a port's mode by selecting just one button.
   */
  private final EnumerationButtonGroup[] portGroup =
      new EnumerationButtonGroup[10];
  /**
   * Per-row button groups for the LAG rows, filled in jbInit like portGroup.
   */
  private final EnumerationButtonGroup[] lagGroup =
      new EnumerationButtonGroup[5];
  
  /**
   * There is a single GBE row. Every loop over the GBE arrays runs i from 0 to 0, and the row is
   * labelled CEthAid.GBE(1).
   */
  private final MultiValueCheckBox[] checkboxGbe = 
    new MultiValueCheckBox[1];
  private final EnumerationRadioButton[] radioButtonGbeUntagged = 
    new EnumerationRadioButton[1];
  private final EnumerationRadioButton[] radioButtonGbeTagged = 
    new EnumerationRadioButton[1];
  private final EnumerationRadioButton[] radioButtonGbeStacked = 
    new EnumerationRadioButton[10];
  private final EnumerationRadioButton[] radioButtonGbeConditionalStacked = 
    new EnumerationRadioButton[10];
  /**
   * Button group of the single GBE row. It groups all four of that row's buttons.
   */
  private final EnumerationButtonGroup[] GBEGroup = 
    new EnumerationButtonGroup[1];
  
  /**
   * One slot per possible HSL. getFromModel labels entry i as Hsl(i + 1), starting from the
   * element's first HSL index, and setVersionSupport makes visible only the rows the element has.
   */
  private final MultiValueCheckBox[] checkboxHsl =
      new MultiValueCheckBox[128];
  /**
   * The action listener added at the end of jbInit copies this box's state to every HSL checkbox
   * that is visible and enabled.
   */
  private final   MultiValueCheckBox checkboxSelectAllHSL = 
      new MultiValueCheckBox(true);
  private final EnumerationRadioButton[] radioButtonHslTagged =
      new EnumerationRadioButton[128];
  private final EnumerationRadioButton[] radioButtonHslUntagged =
      new EnumerationRadioButton[128];
  private final EnumerationRadioButton[] radioButtonHslStacked =
        new EnumerationRadioButton[128];
    private final EnumerationRadioButton[] radioButtonHslConditionalStacked =
        new EnumerationRadioButton[128];
  /**
   * CPEGroup[i] makes the four tagging buttons of HSL row i mutually exclusive.
   */
  private final EnumerationButtonGroup[] CPEGroup =
      new EnumerationButtonGroup[128];
  /**
   * Its selection becomes the source AID in addVlan. setVersionSupport removes Eth(2) from it when
   * the Eth2 support flag is 1 and the model is attached.
   */
  private final DialogComboBox comboboxPort =
      new DialogComboBox(CEthAid.getEthPorts());
  private final DialogComboBox comboboxLAG =
      new DialogComboBox(CEthAid.getLagPorts());
  private final MultiValueCheckBox checkboxUntagged =
      new MultiValueCheckBox();
  private final MultiValueCheckBox checkboxSameValues =
      new MultiValueCheckBox();
  private final DialogPlainLabel labelPeerName = new DialogPlainLabel();
  private final DialogPlainLabel labelPeerPort = new DialogPlainLabel();
  private final DialogTextField textFieldPeerName = new DialogTextField();
  /**
   * Holds the ETH port list. setVersionSupport removes Eth(2) from it when the Eth2 support flag
   * is 1 and the model is not attached, and untaggedCheckBoxListener and portComboBoxListener read
   * or set its selection.
   */
  private final DialogComboBox checkboxPeerPort =
      new DialogComboBox(CEthAid.getEthPorts());
  private final MultiValueCheckBox checkboxPeerUntagged =
      new MultiValueCheckBox();
  private final DialogNoteLabel labelNote = new DialogNoteLabel();
  private final JPanel panelPeerContent = new JPanel();
  private final JLabel dummyPort = new JLabel();
  private final JLabel dummyPort1 = new JLabel();
  private final DialogPlainLabel note = new DialogPlainLabel();
  private final GridBagLayout gridBagLayout2 = new GridBagLayout();
  /**
   * Its selection, taken from the full ETH port list, becomes the destination AID in addVlan.
   */
  private final DialogComboBox comboboxDstPort = new DialogComboBox(CEthAid.getAllEthPorts());
  private final DialogPlainLabel labelDstPort = new DialogPlainLabel();
  private final DialogBoldLabel labelEvcAid = new DialogBoldLabel();
  /**
   * getFromModel fills this combo with AIDPrefix.NONE followed by every EVC's AID.
   * EVCComboBoxRenderer then draws each entry, and addVlan sends the selection's toString() to the
   * model.
   */
  private final DialogComboBox comboEvcAid = new DialogComboBox();
  private final DialogBoldLabel labelIgmpSnoop = new DialogBoldLabel();
  /**
   * Holds the BoolYN values. igmpComboBoxRenderer displays them as Enabled or Disabled.
   */
  private final DialogComboBox comboIgmpSnoop = new DialogComboBox(BoolYN.class);
  private final DialogBoldLabel labelProtectedPort = new DialogBoldLabel();
  private final DialogComboBox comboProtectedPort = new DialogComboBox(BoolYN.class);
  private final DialogNoteLabel noteProtectedPort = new DialogNoteLabel();
  /**
   * Renderer for the BoolYN values of comboProtectedPort. The resource key and prefix are passed
   * to BoolYesNoListCellRenderer as given.
   */
  private final ListCellRenderer rendererIsolatedPortYesNo = new BoolYesNoListCellRenderer("GeneralState.AllHSL",AIDPrefix.NONE);
  private final DialogBoldLabel labelEringAid = new DialogBoldLabel();
  /**
   * Starts with the element's ring AIDs. setVersionSupport appends the string "None" when
   * multi-instance ERPS is supported, and addVlan sends the selection's toString() to the model.
   */
  private final DialogComboBox comboEringAid = new DialogComboBox(EringAid.getAllEringPorts()) ;  
  

  /**
   * Copies the changed item into checkboxPeerPort. A JComboBox fires DESELECTED for the old item
   * before SELECTED for the new one, so after one change the peer combo shows the new item.
   */
  ItemListener portComboBoxListener = new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        checkboxPeerPort.setSelectedItem(e.getItem());
      }
    };
    
 /**
  * Shows BoolYN.YES as the localized Enabled text and any other value, null included, as Disabled.
  * The label comes from the default renderer, so selection colours are kept.
  */
 ListCellRenderer igmpComboBoxRenderer = new DefaultListCellRenderer()
 {
     
     public Component getListCellRendererComponent (JList list, Object  value, int index, boolean isSelected, boolean cellHasFocus)
     {
         JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
         label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("GeneralState.Enabled"): GlobalResources.getLocalString("GeneralState.Disabled")) ;
         return label;
     }
     
 } ;
  /**
   * Checks checkboxPeerUntagged only for a SELECTED event and only when the model does not report
   * the peer combo's port as already untagged on the peer node. Any deselect clears it. While
   * model is still null the peer lookup is skipped and the event state is copied across.
   */
  ItemListener untaggedCheckBoxListener =   new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          boolean isAlreadyUntagged=false;
          /* need to understand if the port is already untagged on peer node,
             in order not to allow choose this check box */
          if (model!=null) {
            isAlreadyUntagged=((AddVLANDialogModel)model).isUntaggedOnPeerNode((CAid)checkboxPeerPort.getSelectedItem());
          }
          checkboxPeerUntagged.setSelected(
              e.getStateChange() == ItemEvent.SELECTED && !isAlreadyUntagged);
        }
      };
      
  /**
   * Clears the single VID field when the single-VID button is deselected, and in edit mode on
   * every event. A selection in add mode keeps the typed text.
   */
  ItemListener singleListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          if (e.getStateChange() != ItemEvent.SELECTED || isEdit)
            textFieldVid.setText("");
        }
      };
      
  /**
   * Enables the end-VID field only when the range button becomes selected outside edit mode. Any
   * other event disables it and clears both range fields, so leaving range mode leaves no range
   * text behind for validation or performEdit.
   */
  ItemListener rangeListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          if (e.getStateChange() == ItemEvent.SELECTED && !isEdit)
            textFieldEndVid.setEnabled(true);
          else {
            textFieldEndVid.setEnabled(false);
            textFieldStartVid.setText("");
            textFieldEndVid.setText("");
          }
        }
      };
      
  /**
   * Focusing the single VID field selects its button. The group then deselects the range button,
   * so rangeListener disables the end field and clears both range fields, while singleListener, on
   * this SELECTED event in add mode, keeps the single VID text.
   */
  FocusListener singleTextListener = new FocusListener() {
        public void focusGained(FocusEvent focusEvent) {
          radioButtonSingleVid.setSelected(true);
        }
        public void focusLost(FocusEvent focusEvent) {
          return ;
        }
      };
      
  /**
   * Focusing the start VID field selects range mode. The single button is deselected, so
   * singleListener clears the single VID field, and the end field is enabled here as well as by
   * rangeListener.
   */
  FocusListener rangeTextListener =new FocusListener() {
        public void focusGained(FocusEvent focusEvent) {
          radioButtonRangeVid.setSelected(true);
          textFieldEndVid.setEnabled(true);
        }
        public void focusLost(FocusEvent focusEvent) {
          return ;
        }
      };

      /**
       * Layout of panelPeerContent, assigned in jbInit.
       */
      GridBagLayout gridBagLayout3 = new GridBagLayout();
      
  /**
   * Construct the dialog
   */
  public AddVLANDialogContent(ControlDialog newControlDialog) {
      this(newControlDialog, null) ;
  }
  
  /**
   * arg[0] chooses the mode, compared ignoring case: "EDIT" sets isEdit and "VIEW" sets isView. A
   * null or empty array, or any other word, leaves both false, which is add mode.
   */
  public AddVLANDialogContent(ControlDialog newControlDialog, String[]arg) {
    super(newControlDialog);
    if (arg!=null&&arg.length>0&&arg[0].equalsIgnoreCase("EDIT")) {
      isEdit=true;
    } else if (arg!=null&&arg.length>0&&arg[0].equalsIgnoreCase("VIEW")) {
      isView = true;
    }
    // Every array slot must exist before jbInit, because jbInit labels, places and groups each
    // element and would throw NullPointerException on an empty slot.
    for (int i = 0; i < 10; i++) {
      checkboxPort[i] = new MultiValueCheckBox();
      radioButtonPortUntagged[i] = new EnumerationRadioButton();
      radioButtonPortTagged[i] = new EnumerationRadioButton();
      radioButtonPortStacked[i] = new EnumerationRadioButton();
      radioButtonPortConditionalStacked[i] = new EnumerationRadioButton();
      portGroup[i] = new EnumerationButtonGroup();
    }
    for (int i = 0; i < 5; i++) {
      checkboxLAG[i] = new MultiValueCheckBox();
      radioButtonLAGUntagged[i] = new EnumerationRadioButton();
      radioButtonLAGTagged[i] = new EnumerationRadioButton();
      radioButtonLAGStacked[i] = new EnumerationRadioButton();
      radioButtonLAGConditionalStacked[i] = new EnumerationRadioButton();
      lagGroup[i] = new EnumerationButtonGroup();
    }
    
    for (int i = 0; i < 1; i++) {
      checkboxGbe[i] = new MultiValueCheckBox();
      radioButtonGbeUntagged[i] = new EnumerationRadioButton();
      radioButtonGbeTagged[i] = new EnumerationRadioButton();
      radioButtonGbeStacked[i] = new EnumerationRadioButton();
      GBEGroup[i] = new EnumerationButtonGroup();
      radioButtonGbeConditionalStacked[i] = new EnumerationRadioButton();
    }

    for (int i = 0; i < 128; i++) {
      checkboxHsl[i] = new MultiValueCheckBox();
      radioButtonHslTagged[i] = new EnumerationRadioButton();
      radioButtonHslUntagged[i] = new EnumerationRadioButton();
      radioButtonHslStacked[i] = new EnumerationRadioButton();
        radioButtonHslConditionalStacked[i] = new EnumerationRadioButton();
      CPEGroup[i] = new EnumerationButtonGroup();
    }
    // An exception from jbInit is only printed, so construction completes even if the layout was
    // built only in part.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Setting these documents after jbInit makes the three VID fields use IntegerDocument, built
    // with argument 4. That is why hasInputErrors can call Integer.parseInt on their text.
    textFieldVid.setDocument(new IntegerDocument(4));
    textFieldStartVid.setDocument(new IntegerDocument(4));
    textFieldEndVid.setDocument(new IntegerDocument(4));
  }

  /**
   * Set the appropriate VLAN support 
   */
  @Override
  public void setVersionSupport(MLSupport sup) {
    // Support flags are compared with 1 and 3 throughout. A value of 3 shows an optional row or
    // column, a value of 1 hides it, and any other value leaves the earlier visibility as it was.
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;

    // Eth(2) is removed from only one combo: comboboxPort when the model is attached, otherwise
    // checkboxPeerPort.
    if (sup.getEth2Support() == 1) {
      if (model.isAttached())
        comboboxPort.removeItem(CEthAid.Eth(2));
      else 
        checkboxPeerPort.removeItem(CEthAid.Eth(2));
    } 

    // initially hide all CPE ports.
    for (int i = 0; i < 128; i++) {
      // Every HSL control is hidden first, so rows the element lacks stay hidden whatever an
      // earlier call showed.
      checkboxHsl[i].setVisible(false);
      radioButtonHslTagged[i].setVisible(false);
      radioButtonHslUntagged[i].setVisible(false);
      radioButtonHslStacked[i].setVisible(false);
      radioButtonHslConditionalStacked[i].setVisible(false); 
    }

    // Rows from getFirstIndexOfHSL() - 1 up to and including getCPECount() are shown, as long as
    // the index is below getHSLCount(). For example, first index 1, CPE count 4 and HSL count 8
    // shows rows 0 to 4. The untagged, stacked and conditional-stacked buttons appear only when
    // their flag is 3.
    int maxCpes = model.getMetaLightNE().getHSLCount();
    int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
    int hslCount = model.getMetaLightNE().getCPECount() ;
    for (int i = hslFirst; i <= hslCount ; i++) {
      if (i < maxCpes) {
        checkboxHsl[i].setVisible(true);
        radioButtonHslTagged[i].setVisible(true);
        radioButtonHslStacked[i].setVisible(sup.getVlanCpeStackingPortSupport() == 3);
        radioButtonHslUntagged[i].setVisible(sup.getVlanCpeUntaggedPortSupport() == 3);
        int conditionalStacking = sup.getConditionalStackVlanSupport();
        radioButtonHslConditionalStacked[i].setVisible(conditionalStacking == 3);
      }
    }
    // A flag of 1 hides the CPE stacked header and that column's buttons from the first HSL row to
    // the end of the array, overriding the loop above.
    if (sup.getVlanCpeStackingPortSupport() == 1) {
        labelCpeStacked.setVisible(false);
        for (int i = hslFirst; i < 128; i++) {
          radioButtonHslStacked[i].setVisible(false);
        }
    }
    // The same override for the HSL untagged column. The traffic-stack-untagged check further down
    // can show the column again.
    if (sup.getVlanCpeUntaggedPortSupport() == 1) {
      labelHslUntagged.setVisible(false);
      for (int i = hslFirst; i < 128; i++) {
        radioButtonHslUntagged[i].setVisible(false);
      }
    }

    // initially hide all ETH and LAG ports.
    for (int i = 0; i < 10; i++) {
      // ETH and LAG rows are also hidden first and then shown by count, so visibility always
      // matches the current element.
      checkboxPort[i].setVisible(false);
      radioButtonPortUntagged[i].setVisible(false);
      radioButtonPortTagged[i].setVisible(false);
      radioButtonPortStacked[i].setVisible(false);
      radioButtonPortConditionalStacked[i].setVisible(false);
    }
    for (int i = 0; i < 5; i++) {
      checkboxLAG[i].setVisible(false);
      radioButtonLAGUntagged[i].setVisible(false);
      radioButtonLAGTagged[i].setVisible(false);
      radioButtonLAGStacked[i].setVisible(false);
      radioButtonLAGConditionalStacked[i].setVisible(false);
    }
    
    // ETH rows 0 to getEthPortCount() - 1 get their checkbox and their tagged, untagged and
    // stacked buttons. The conditional-stacked button additionally needs its flag to be 3.
    int maxPorts = model.getMetaLightNE().getEthPortCount();
    for (int i = 0; i < maxPorts; i++) {
      checkboxPort[i].setVisible(true);
      radioButtonPortUntagged[i].setVisible(true);
      radioButtonPortTagged[i].setVisible(true);
      radioButtonPortStacked[i].setVisible(true);
      int conditionalStacking = sup.getConditionalStackVlanSupport();
      radioButtonPortConditionalStacked[i].setVisible(conditionalStacking == 3); 
    }

    // LAG rows are shown only when the LAG flag is 3. The loop also stops at five rows, whatever
    // getLAGCount() returns.
    if (sup.getLAGSupport()==3) {
      int maxLAGs = model.getMetaLightNE().getLAGCount();
      for (int i = 0; i < 5; i++) {
        if (i < maxLAGs) {
          checkboxLAG[i].setVisible(true);
          radioButtonLAGUntagged[i].setVisible(true);
          radioButtonLAGTagged[i].setVisible(true);
          radioButtonLAGStacked[i].setVisible(true);
          int conditionalStacking = sup.getConditionalStackVlanSupport();
          radioButtonLAGConditionalStacked[i].setVisible(conditionalStacking == 3);
        }
      }
    } 
    
    // A flag of 1 hides the single GBE row and its headers. Otherwise the row keeps the visibility
    // Swing gives new components, which is visible.
    if (sup.getGbeSupport() == 1) {
      for (int i = 0; i < 1; i++) {
        checkboxGbe[i].setVisible(false);
        radioButtonGbeUntagged[i].setVisible(false);
        radioButtonGbeTagged[i].setVisible(false);
        radioButtonGbeStacked[i].setVisible(false);
        radioButtonGbeConditionalStacked[i].setVisible(false) ;
        labelGbeTagged.setVisible(false);
        labelGbeUntagged.setVisible(false);
        labelGbeStacked.setVisible(false);
      }
    } 
      
    
    // The EVC, isolated-port and IGMP controls are visible only at flag value 3. Most of them also
    // receive the raw flag through setSupport.
    labelEvcAid.setVisible(sup.getEVCSupport() == 3) ; 
    labelEvcAid.setSupport(sup.getEVCSupport()) ;
    comboEvcAid.setVisible(sup.getEVCSupport()==3) ;
    comboEvcAid.setSupport(sup.getEVCSupport()) ;
    labelProtectedPort.setSupport(sup.getVlanIsolatedPort()) ;
    labelProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
    comboProtectedPort.setSupport(sup.getVlanIsolatedPort()) ;
    comboProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
    noteProtectedPort.setSupport(sup.getVlanIsolatedPort()) ;
    noteProtectedPort.setVisible(sup.getVlanIsolatedPort() == 3);
    // When traffic stack untagged is supported, the HSL untagged column is shown again from the
    // first HSL row up to but not including getCPECount(). This can undo the hiding done for an
    // untagged flag of 1.
    if(model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED)) {
        labelHslUntagged.setVisible(true);
        int firstHsl = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
        for(int i=firstHsl;i < hslCount ;i++) {
            radioButtonHslUntagged[i].setVisible(true);
        }
    }
    
    labelIgmpSnoop.setVisible(sup.getIGMPSupport() == 3);
    comboIgmpSnoop.setVisible(sup.getIGMPSupport() == 3);
    // Appends a literal "None" after the ring AIDs. In edit mode getFromModel then selects the
    // model's ERPS AID among these items.
    if (model.isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
        labelEringAid.setVisible(true);
        comboEringAid.setVisible(true); 
        comboEringAid.addItem("None");
    } else {
        labelEringAid.setVisible(false);
        comboEringAid.setVisible(false); 
    }
  }


  /**
   * Component initialization
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    panelGeneral.setLayout(gridBagLayout1);
    panelGeneral.setOpaque(false);
    // A default GridLayout lays its children in one row of equal-width cells, so the port pane and
    // the HSL pane sit side by side at the same width.
    panelPorts.setLayout(new GridLayout());
    panelPorts.setOpaque(false);
    panelHsls.setLayout(gridBagLayout2);
 
    comboIgmpSnoop.setRenderer(igmpComboBoxRenderer);
    // The border is created as a TitledBorder because setModelObject casts getBorder() back to
    // TitledBorder to set the localized title.
    scrollPanelHsls.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                               "Title", TitledBorder.DEFAULT_JUSTIFICATION,
                               TitledBorder.DEFAULT_POSITION, UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
                               UIResources.getColorResource("Dialog.SubGroupTitle.FG")));
    scrollPanelHsls.setOpaque(false);
    scrollPanelHsls.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelHsls.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    scrollPanelHsls.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
    scrollPanelHsls.getCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER).setBackground(
                               UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));
    scrollPanelPorts.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                               "Title", TitledBorder.DEFAULT_JUSTIFICATION,
                               TitledBorder.DEFAULT_POSITION, UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
                               UIResources.getColorResource("Dialog.SubGroupTitle.FG"))) ;
    scrollPanelPorts.setOpaque(false);
    scrollPanelPorts.getViewport().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    scrollPanelPorts.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
    scrollPanelPorts.getCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER).setBackground(
                               UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));

    panelPeer.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.VLANDetailsForPeerNode"));
    radioButtonSingleVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
    radioButtonRangeVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.StartVID"));
    labelVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.VID"));
    labelEndVid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EndVID"));
    radioButtonSingleVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    radioButtonRangeVid.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    radioButtonSingleVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
    radioButtonRangeVid.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
    labelName.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
    // The end-VID field starts disabled and is enabled only through rangeListener or
    // rangeTextListener.
    textFieldEndVid.setEnabled(false);
    checkboxSelectAllHSL.setText("Select All");
    labelDstPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.DestPort"));
    checkboxUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    labelPortTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
    labelPortUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    labelPortStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));
    labelGbeTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
    labelGbeUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    labelGbeStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));    
    labelHslTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
    labelHslUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    labelCpeStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));
    labelLAGTagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Tagged"));
    labelLAGUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    labelLAGStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Stacked"));
    labelEvcAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.Evc")) ;
    labelIgmpSnoop.setText(GlobalResources.getLocalString("AddVLANDialogContent.IgmpSnoop"));
    labelEringAid.setText(GlobalResources.getLocalString("AddVLANDialogContent.EthernetRing"));
    labelProtectedPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.Label.IsolatedPorts"));
    noteProtectedPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.Protected.Note.Mssg"));
    labelPortConditionalStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Lable.ConditionalStacked"));
    labelHslConditionalStacked.setText(GlobalResources.getLocalString("AddVLANDialogContent.Lable.ConditionalStacked"));

    comboProtectedPort.setRenderer(rendererIsolatedPortYesNo) ;

    // Starting size only. getFromModel resets the preferred and maximum size from
    // calculatePanelPortSize().
    panelPorts.setMinimumSize(new Dimension(640, 505));
    panelPorts.setPreferredSize(new Dimension(640, 505));
    // The two VID-mode buttons share one group, and single mode is selected before setModelObject
    // attaches the listeners. This selection therefore clears no field.
    buttonGroupVidGroup.add(radioButtonSingleVid);
    buttonGroupVidGroup.add(radioButtonRangeVid);
    radioButtonSingleVid.setSelected(true);
    // The checkbox texts are more than labels: addVlan joins getText() values into the port lists
    // it sends to the model, so each text must stay the AID's toString().
    checkboxColan.setText(CEthAid.COLAN().toString());
    for (int i = 0; i < 10; i++) {
      checkboxPort[i].setText(CEthAid.Eth(i + 1).toString());
    }
    for (int i = 0; i < 5; i++) {
      checkboxLAG[i].setText(CEthAid.Lag(i + 1).toString());
    }
    for (int i = 0; i < 1; i++) {
        checkboxGbe[i].setText(CEthAid.GBE(i + 1).toString()) ;
    }
    checkboxSameValues.setText(GlobalResources.getLocalString("AddVLANDialogContent.SameValues"));
    labelPeerName.setText(GlobalResources.getLocalString("AddVLANDialogContent.Name"));
    labelPeerPort.setText(GlobalResources.getLocalString("AddVLANDialogContent.ServicePort"));
    checkboxPeerUntagged.setText(GlobalResources.getLocalString("AddVLANDialogContent.Untagged"));
    labelNote.setText(GlobalResources.getLocalString("AddVLANDialogContent.Note"));
    textFieldVid.setColumns(7);
    textFieldStartVid.setColumns(7);
    textFieldEndVid.setColumns(7);
    panelPeerContent.setLayout(gridBagLayout3);
    panelPeerContent.setOpaque(false);
    textFieldVid.setMinimumSize(new Dimension(80, 21));
    textFieldStartVid.setMinimumSize(new Dimension(80, 21));
    textFieldEndVid.setMinimumSize(new Dimension(80, 21));
    textFieldName.setMinimumSize(new Dimension(130, 21));
    comboEvcAid.setMinimumSize(new Dimension(312, 21));
    comboEvcAid.setMaximumSize(new Dimension(312, 21)) ;
    comboEvcAid.setPreferredSize(new Dimension(312, 21)) ;
    comboProtectedPort.setMinimumSize(new Dimension(100, 21));
    comboProtectedPort.setMaximumSize(new Dimension(100, 21)) ;
    comboProtectedPort.setPreferredSize(new Dimension(100, 21)) ;
    comboIgmpSnoop.setPreferredSize(new Dimension(100, 21)) ;
    
    // The general section keeps its natural height (weighty 0), and the port section below it
    // takes all extra vertical space (weighty 1).
    this.add(panelGeneral, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelPorts, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    panelPorts.add(scrollPanelPorts,null);
    panelPorts.add(scrollPanelHsls,null);
    scrollPanelHsls.setViewportView(panelHsls);
    scrollPanelPorts.setViewportView(panelPort);
    // radioButtonSingleVid and labelVid share cell (0,0), and the start field, end label, end
    // field and note share cell (1,1). They are spread apart only by left insets of 5, 110, 160
    // and 255 pixels, and getFromModel hides whichever set does not fit the mode.
    panelGeneral.add(radioButtonSingleVid,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    panelGeneral.add(labelVid,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    panelGeneral.add(textFieldVid,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    panelGeneral.add(radioButtonRangeVid,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    panelGeneral.add(textFieldStartVid,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    panelGeneral.add(labelEndVid,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 110, 0, 0), 0, 0));
    panelGeneral.add(textFieldEndVid,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 160, 0, 0), 0, 0));
    panelGeneral.add(note,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(3, 255, 5, 80), 0, 0));
    panelGeneral.add(labelName,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    // The name field spans seven columns, so the 32-column document set in getFromModel does not
    // widen column 1.
    panelGeneral.add(textFieldName,
        new GridBagConstraints(1, 2, 7, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    panelGeneral.add(labelEvcAid,
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
    panelGeneral.add(comboEvcAid,
        new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
    panelGeneral.add(labelProtectedPort,
        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(2,5,0,0), 0, 0));
    panelGeneral.add(comboProtectedPort,
        new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(2,5,0,0), 0, 0));
    panelGeneral.add(noteProtectedPort,
        new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(2,5,0,0), 0, 0));    
    panelGeneral.add(labelIgmpSnoop,
        new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
    panelGeneral.add(comboIgmpSnoop,
        new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
    panelGeneral.add(labelEringAid,
        new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
    panelGeneral.add(comboEringAid,
        new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE,new Insets(0,5,0,0), 0, 0));
            
    // Columns in panelPort are 0 checkbox, 1 tagged, 2 untagged, 3 stacked and 4 conditional
    // stacked. Row 0 holds the headers, row 1 COLAN, rows 2 to 11 ETH, row 12 GBE and rows 13 to
    // 17 LAG.
    panelPort.add(labelPortTagged,
        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
    panelPort.add(labelPortUntagged,
        new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
    panelPort.add(labelPortStacked,
        new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));
    panelPort.add(labelPortConditionalStacked,
        new GridBagConstraints(4,0,1,1,1.0,0.0,GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3,25,3,10),0,0));
    panelPort.add(checkboxColan,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
    panelPort.add(radioButtonColanTagged,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
    panelPort.add(radioButtonColanUntagged,
        new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
    panelPort.add(radioButtonColanStacked,
        new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));
    panelPort.add(radioButtonColanConditionalStacked,
        new GridBagConstraints(4,1,1,1,1.0,0.0,GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(3,25,3,10),0,0));
    // Grouping the four COLAN buttons makes the selected one stand for that port's single tagging
    // mode.
    colanGroup.add(radioButtonColanTagged);
    colanGroup.add(radioButtonColanUntagged);
    colanGroup.add(radioButtonColanStacked);
    colanGroup.add(radioButtonColanConditionalStacked);
    // ETH row i goes to grid row i + 2. For example, Eth(1) is placed on row 2, directly under
    // COLAN.
    for (int i = 0; i < 10; i++) {
      panelPort.add(checkboxPort[i],
          new GridBagConstraints(0, i + 2, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 5, 3, 0), 0, 0));
      panelPort.add(radioButtonPortTagged[i],
          new GridBagConstraints(1, i + 2, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 25, 3, 0), 0, 0));
      panelPort.add(radioButtonPortUntagged[i],
          new GridBagConstraints(2, i + 2, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 25, 3, 0), 0, 0));
      panelPort.add(radioButtonPortStacked[i],
          new GridBagConstraints(3, i + 2, 1, 1, 1.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 25, 3, 10), 0, 0));
      panelPort.add(radioButtonPortConditionalStacked[i],
          new GridBagConstraints(4,i + 2,1,1,1.0,0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3,25,3,10),0,0));
      portGroup[i].add(radioButtonPortTagged[i]);
      portGroup[i].add(radioButtonPortUntagged[i]);
      portGroup[i].add(radioButtonPortStacked[i]);
      portGroup[i].add(radioButtonPortConditionalStacked[i]);
    }
    
     // The GBE row's grid y is 10 + i + 2, which is 12, directly after the last ETH row.
     for (int i = 0; i < 1; i++) {
      panelPort.add(checkboxGbe[i],
          new GridBagConstraints(0, 10+i+2, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 5, 3, 0), 0, 0));
      panelPort.add(radioButtonGbeTagged[i],
          new GridBagConstraints(1, 10+i+2, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 25, 3, 0), 0, 0));
      panelPort.add(radioButtonGbeUntagged[i],
          new GridBagConstraints(2, 10+i+2, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 25, 3, 0), 0, 0));      
      panelPort.add(radioButtonGbeStacked[i],
          new GridBagConstraints(3, 10+i+2, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 25, 3, 10), 0, 0));
      panelPort.add(radioButtonGbeConditionalStacked[i],
          new GridBagConstraints(4, 10+i+2, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 25, 3, 10), 0, 0));      
      GBEGroup[i].add(radioButtonGbeTagged[i]);
      GBEGroup[i].add(radioButtonGbeUntagged[i]);
      GBEGroup[i].add(radioButtonGbeStacked[i]);
      GBEGroup[i].add(radioButtonGbeConditionalStacked[i]);      
    }
    
    
    // LAG row i goes to grid row 11 + i + 2, so Lag(1) to Lag(5) occupy rows 13 to 17.
    for (int i = 0; i < 5; i++) {
      panelPort.add(checkboxLAG[i],
          new GridBagConstraints(0, 11+i+2, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 5, 3, 0), 0, 0));
      panelPort.add(radioButtonLAGTagged[i],
          new GridBagConstraints(1, 11+i+2, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 25, 3, 0), 0, 0));
      panelPort.add(radioButtonLAGUntagged[i],
          new GridBagConstraints(2, 11+i+2, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 25, 3, 0), 0, 0));
      panelPort.add(radioButtonLAGStacked[i],
          new GridBagConstraints(3, 11+i+2, 1, 1, 1.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 25, 3, 10), 0, 0));
        panelPort.add(radioButtonLAGConditionalStacked[i],
          new GridBagConstraints(4, 11+i+2, 1, 1, 1.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(3, 25, 3, 10), 0, 0));
      lagGroup[i].add(radioButtonLAGTagged[i]);
      lagGroup[i].add(radioButtonLAGUntagged[i]);
      lagGroup[i].add(radioButtonLAGStacked[i]);
      lagGroup[i].add(radioButtonLAGConditionalStacked[i]);
    }
    
    // The empty label on row 18 has weighty 1.0, so it takes the spare height and keeps the real
    // rows packed at the top.
    panelPort.add(dummyPort,
        new GridBagConstraints(0, 18, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));

    // HSL header row: the select-all box sits in column 0, above the checkbox column, and the
    // tagging headers follow in columns 1 to 4.
    panelHsls.add(checkboxSelectAllHSL,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
    panelHsls.add(labelHslTagged,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));
    panelHsls.add(labelHslUntagged,
                 new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0));   
    panelHsls.add(labelCpeStacked,
                 new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                        GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0));
    panelHsls.add(labelHslConditionalStacked,
                 new GridBagConstraints(4,0,1,1,1.0,0.0,GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,new Insets(3,25,3,10),0,0));  
    // These constraint objects are reused for every HSL row, with only gridy changing.
    // GridBagLayout clones the constraints when a component is added, so changing gridy afterwards
    // does not move rows already placed.
    GridBagConstraints cbxHslLayout = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
                                                            GridBagConstraints.WEST, GridBagConstraints.NONE, 
                                                            new Insets(3, 5, 3, 0), 0, 0) ;
    GridBagConstraints rbHslTagLayout = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                            GridBagConstraints.NONE, new Insets(3, 35, 3, 0), 0, 0) ;
    GridBagConstraints rbUntagHslLayout = new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                                            GridBagConstraints.NONE, new Insets(3, 25, 3, 0), 0, 0) ;  
    GridBagConstraints rbStackHslLayout = new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                                                GridBagConstraints.NONE, new Insets(3, 25, 3, 10), 0, 0) ;
    GridBagConstraints rbConditionalStackHslLayout = new GridBagConstraints(4,0,1,1,1.0,0.0,GridBagConstraints.CENTER,
                                                                GridBagConstraints.NONE,new Insets(3,25,3,10),0,0) ;      
    // HSL row i is placed on grid row i + 1, directly under the header row.
    for (int i = 0; i < 128; i++) {
      cbxHslLayout.gridy = i + 1 ;
      panelHsls.add(checkboxHsl[i],cbxHslLayout);
      rbHslTagLayout.gridy  = i + 1 ;
      panelHsls.add(radioButtonHslTagged[i],rbHslTagLayout);
      rbUntagHslLayout.gridy = i + 1 ;
      panelHsls.add(radioButtonHslUntagged[i],rbUntagHslLayout);
      rbStackHslLayout.gridy = i + 1 ;
      panelHsls.add(radioButtonHslStacked[i],rbStackHslLayout);
      rbConditionalStackHslLayout.gridy = i + 1 ;
      panelHsls.add(radioButtonHslConditionalStacked[i],rbConditionalStackHslLayout);  
      CPEGroup[i].add(radioButtonHslTagged[i]);
      CPEGroup[i].add(radioButtonHslUntagged[i]);
      CPEGroup[i].add(radioButtonHslStacked[i]);
      CPEGroup[i].add(radioButtonHslConditionalStacked[i]) ;
    }
    panelHsls.add(dummyPort1,
                 new GridBagConstraints(0, 128, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(3, 5, 3, 0), 0, 0));
                                        
    // Only rows that are visible and enabled follow the select-all box, so hidden rows and rows
    // locked by the used-port rules keep their state. Each setSelected fires that row's item
    // listener, which toggles its buttons and re-applies updateCPEUsedPort.
    checkboxSelectAllHSL.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        for (int i=0;i<128;i++) {
          if (checkboxHsl[i].isVisible() && checkboxHsl[i].isEnabled())
            checkboxHsl[i].setSelected(checkboxSelectAllHSL.isSelected());
        }
      }
    }
    );
  }

  /**
   * Fills the dialog fields from the model, for both adding and editing a VLAN.
   */
  @Override
  public void getFromModel() {
    // The renderer needs the model to look up EVC IDs, so it is installed here rather than in
    // jbInit.
    final AddVLANDialogModel myModel = (AddVLANDialogModel)model;
    comboEvcAid.setRenderer(new EVCComboBoxRenderer(myModel));
    // calculatePanelPortSize counts visible rows, so setVersionSupport must already have run.
    // Without L1 support the HSL pane is removed and the port pane is narrowed to 296 pixels.
    int length = calculatePanelPortSize();
    if (myModel.getProductSupport().isMLNotSupportL1()) {
      panelPorts.remove(scrollPanelHsls);
      panelPorts.setMaximumSize(new Dimension(296, length));
      panelPorts.setPreferredSize(new Dimension(296, length));
    } else {
      panelPorts.setMaximumSize(new Dimension(640, length));
      panelPorts.setPreferredSize(new Dimension(640, length));
    }
    // Replacing the document empties the name field. The edit branch below refills it from the
    // model.
    textFieldName.setDocument(new TL1StringDocument(32));
    textFieldName.setColumns(32);

    // All further filling runs in the Runnable given to ProcessWindow.start. The localized
    // "Preparing" message, this panel and 0 are passed as given.
    ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(new Runnable(){
      public void run(){

        controlDialog.setResizable(false);
        // Edit mode shows only the read-only VID label and field. Add mode shows the single and
        // range buttons, both range fields and the range note.
        labelVid.setVisible(isEdit);
        labelEndVid.setVisible(!isEdit);
        textFieldStartVid.setVisible(!isEdit);
        textFieldEndVid.setVisible(!isEdit);
        radioButtonRangeVid.setVisible(!isEdit);
        radioButtonSingleVid.setVisible(!isEdit);
        note.setVisible(!isEdit);
        // needs to place the hsls from product support according
        // to the hsl index
        int count = model.getMetaLightNE().getFirstIndexOfHSL() ;
        for (int i = count - 1; i < 128; i++) {
          checkboxHsl[i].setText(CEthAid.Hsl(count).toString());
          count++;
        }
        // init the evc aid list
        if (model.getProductSupport().isSupported(SupportItem.EVC)) {
            IAgentEntity[] allEvcs = model.getMetaLightNE().getMEFSet().getEVCSet().getEntities();
            comboEvcAid.removeAllItems();
            comboEvcAid.addItem(AIDPrefix.NONE);
            for (int i = 0; i < allEvcs.length;i++) {
                comboEvcAid.addItem( ( (IEVC) allEvcs[i]).getEvcAid());
            }
        }
        
        // COLAN is disabled when the model does not support COLAN on traffic and the dialog either
        // adds a VLAN or edits a TRFC VLAN.
        if (!myModel.isSupportColanOnTraffic() && ( !isEdit || (isEdit && myModel.getType() == VLANType.TRFC) ) )
             checkboxColan.setEnabled(false) ;
        // in edit mode fill the existing VLAN details
        if (isEdit) {
          // Edit mode loads the name, with null shown as empty text. An EVC AID is selected only
          // when it is not the NONE text, and missing isolated-port and IGMP values fall back to
          // NO and YES.
          textFieldName.setText(myModel.getName() != null ? myModel.getName() : "");
          if (model.getProductSupport().isSupported(SupportItem.EVC) &&
              !myModel.getEvcAid().equalsIgnoreCase(AIDPrefix.NONE.toString()) ) {
            comboEvcAid.setSelectedItem(myModel.getEvcAid());                    
          }
          if (model.isSupported(SupportItem.VLAN_ISOLATED_PORT)) {
            if(myModel.getIsolatedPorts()!=null) {
                comboProtectedPort.setSelectedItem(myModel.getIsolatedPorts()) ;
            } else {
                comboProtectedPort.setSelectedItem(BoolYN.NO) ;
            }
          }      
          
          if (model.isSupported(SupportItem.IGMP)) {
              if(myModel.getIgmpSnoop()!=null)
                comboIgmpSnoop.setSelectedItem(myModel.getIgmpSnoop());              
              else
                comboIgmpSnoop.setSelectedItem(BoolYN.YES);
          }
          
          if (model.getProductSupport().isSupported(SupportItem.ERPS_MULTI_INSTANCE) ) {
            comboEringAid.setSelectedItem(myModel.getErpsAid()) ;
          }
       } else {
          // Add mode starts with an empty name and with isolated ports set to NO when that item is
          // supported.
          textFieldName.setText("") ;
          if (model.isSupported(SupportItem.VLAN_ISOLATED_PORT)) {
            comboProtectedPort.setSelectedItem(BoolYN.NO);
          }
        }
                    
        // Every tagging button is first disabled with tagged selected. enablePortsComponents, the
        // row listeners and the update*UsedPort calls then re-enable and reselect only what the
        // VLAN and the rules allow.
        radioButtonColanTagged.setEnabled(false);
        radioButtonColanUntagged.setEnabled(false);
        radioButtonColanStacked.setEnabled(false);
        radioButtonColanConditionalStacked.setEnabled(false);
        radioButtonColanTagged.setSelected(true);
        for (int i = 0; i < 10; i++) {
          radioButtonPortTagged[i].setEnabled(false);
          radioButtonPortUntagged[i].setEnabled(false);
          radioButtonPortStacked[i].setEnabled(false);
          radioButtonPortConditionalStacked[i].setEnabled(false);
          radioButtonPortTagged[i].setSelected(true);
        }
        
        for (int i = 0; i < 1; i++) {
          radioButtonGbeTagged[i].setSelected(true);
          radioButtonGbeUntagged[i].setEnabled(false);
          radioButtonGbeTagged[i].setEnabled(false);
          radioButtonGbeTagged[i].setSelected(true);
          radioButtonGbeConditionalStacked[i].setEnabled(false);
        }
        
        
        for (int i = 0; i < 128; i++) {
          radioButtonHslTagged[i].setEnabled(false);
          radioButtonHslUntagged[i].setEnabled(false);
          radioButtonHslStacked[i].setEnabled(false);
          radioButtonHslConditionalStacked[i].setEnabled(false);
          radioButtonHslTagged[i].setSelected(true);
        }
        for (int i = 0; i < 5; i++) {
          radioButtonLAGTagged[i].setEnabled(false);
          radioButtonLAGUntagged[i].setEnabled(false);
          radioButtonLAGStacked[i].setEnabled(false);
          radioButtonLAGTagged[i].setSelected(true);
          radioButtonLAGConditionalStacked[i].setEnabled(false) ;
        }
        
        //  dialog for edit or view.
        if (isEdit || isView) {
          // Edit and view both ask the model whether the ED-VLAN-MGMT and ED-VLAN-PWE commands are
          // permitted. The VID field becomes editable only for MGMT or PWE VLANs when permitted,
          // while the range fields stay disabled.
          boolean isCommandPermmited = model.isTl1CommandPermmited(
              Tl1CommandBuilder.getCommand(CommandVerb.ED,
                  CommandModifier.VLAN, CommandModifier.MGMT),
              Tl1CommandBuilder.getCommand(CommandVerb.ED,
                  CommandModifier.VLAN, CommandModifier.PWE));
          textFieldVid.setText(myModel.getVID().toString());
          textFieldVid.setEnabled(myModel.isTypeMGMTorPWE() && isCommandPermmited);
          textFieldStartVid.setEnabled(false);
          textFieldEndVid.setEnabled(false);
          textFieldName.setEnabled(isCommandPermmited);
          comboEvcAid.setEnabled(isCommandPermmited);
          comboIgmpSnoop.setEnabled(isCommandPermmited);
          comboProtectedPort.setEnabled(isCommandPermmited);
          enablePortsComponents(isCommandPermmited);
          radioButtonSingleVid.setEnabled(isCommandPermmited);
          radioButtonRangeVid.setEnabled(isCommandPermmited);
          // Shows or hides the HSL untagged, stacked and conditional-stacked columns depending on
          // whether the VLAN is MGMT.
          setVisibleHslPortsAccordingType(myModel.isTypeMGMT());
        }
        // In bridge PPP mode the stacked header and stacked buttons are hidden for every port
        // type.
        if(myModel.isBridgePppMode()) {
             disableStackedPorts(myModel);
        }
        
        if(!myModel.isSupported(SupportItem.VLAN_CONDITIONAL_STACK)) {
             disableConditionalStackedPorts(myModel);
        }

        //when port is in LAG, we can set vlan on it only under LAG
        if (model.isSupported(SupportItem.LAG_ETH_PORTS)) {
            for (int i=0;i<10;i++)    
                if ( checkboxPort[i].isEnabled() && myModel.isPortLAGmember(CEthAid.Eth(i + 1)) )
                    checkboxPort[i].setEnabled(false) ;
        }
            
        // need to set the initial state of "used port" radiobuttons/checkboxes
        updateColanUsedPort();  
        // The used-port rules run after everything above, so their disabling and forced selections
        // win over the earlier enabling.
        for (int i = 0; i < 10; i++) {
          updateEthUsedPort(i);    
        }
        for (int i=0;i<1;i++) {
            updateGBEUsedPort(i) ;
        }
        for (int i=0; i<128; i++)
            updateCPEUsedPort(i) ;
            
        for (int i=0;i<5;i++) {
            updateLAGUsedPort(i) ;
        }
        // The range note shows the model's maximum range, formatted into the localized text.
        note.setText(MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.RangeLimitNote"), new Integer(myModel.getMaxRange())));

        // View mode disables every port control last, so nothing earlier can leave a row editable.
        if (isView) 
          setEnabledAll(false);
        // When editing MGMT or PWE VLANs, the stacked and conditional-stacked choices are locked
        // for all rows.
        if (isEdit && myModel.isTypeMGMTorPWE()) {
          setEnabledAllOnStacked(false);
          setEnabledAllOnConditionalStacked(false);
        }      
        // On a card with the ML50_CARD support item, add mode pre-selects the first HSL row when
        // it is enabled. Its listener then enables that row's buttons.
        if (model.isSupported(SupportItem.ML50_CARD) && !isEdit && 
            checkboxHsl[0].isEnabled()) {
          checkboxHsl[0].setSelected(true);    
        }
                
        // When editing a non-traffic VLAN, IGMP snooping is disabled and forced to NO.
        if ((isEdit && !myModel.isTypeTraffic()) ) {
          labelIgmpSnoop.setEnabled(false);
          comboIgmpSnoop.setEnabled(false) ;
          comboIgmpSnoop.setSelectedItem(BoolYN.NO) ;                  
        }       
      }
    },GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),this, 0);
  }    
    
  /** calculate panel vlan size, COlan, ports, CPEs and LAGs */  
  private int calculatePanelPortSize() {
		int i, numOfPorts, numOfHsl;
		// Counts visible rows from index 0 up to the first hidden one, so only an unbroken run of
		// visible rows is counted. isVisible() reports the setVisible flag, not whether the row is
		// on screen.
		for (i=0; i<this.checkboxPort.length; i++) {
			if (!this.checkboxPort[i].isVisible()) {
				break;
			}
		}
		numOfPorts = i;
		for (i=0; i<this.checkboxLAG.length; i++) {
			if (!this.checkboxLAG[i].isVisible()) {
				break;
			}
		}
		// The extra 1 is added to the ETH and LAG count.
		numOfPorts = numOfPorts + i + 1;
		for (i=0; i<this.checkboxHsl.length; i++) {
			if (!this.checkboxHsl[i].isVisible()) {
				break;
			}
		}
		numOfHsl = i;
		// The height stays 505 unless the port rows outnumber the HSL rows. In that case it is 40
		// plus 26 per row: for example, 4 ETH and 2 LAG give 7 rows and 40 + 182 = 222.
		int length = 505;
		if (numOfPorts > numOfHsl) {
			length = 40;
			length = length + numOfPorts*26;
		}
		return length;
  }
    
  /**
   * Reflects the existing VLAN in the grid. Each member port's row is checked and its enabled
   * state set to toEnable, then the untagged, stacked and conditional-stacked lists each select
   * one button in that row's group. If a port appears in more than one list, the list processed
   * last decides its button.
   */
  private void enablePortsComponents(boolean toEnable) {
    int index;
    final AddVLANDialogModel myModel = (AddVLANDialogModel)model;
    CAid[] ports = myModel.getPorts();
    int size = ports.length;
    for (int i=0; i < size; i++) {
      if (ports[i] != null) {
        // The row index is the AID's first index minus 1. For example, Eth(3) maps to
        // checkboxPort[2], and null entries are skipped.
        if (ports[i].getPrefix() == AIDPrefix.COLAN) {
          checkboxColan.setSelected(true);
          checkboxColan.setEnabled(toEnable);
          radioButtonColanUntagged.setEnabled(toEnable);
          radioButtonColanTagged.setEnabled(toEnable);
          radioButtonColanStacked.setEnabled(toEnable);
          radioButtonColanConditionalStacked.setEnabled(toEnable);
        } else if (ports[i].getPrefix() == AIDPrefix.ETH) {
          index = ports[i].getIndexes()[0] - 1;
          checkboxPort[index].setSelected(true);
          checkboxPort[index].setEnabled(toEnable);
          radioButtonPortUntagged[index].setEnabled(toEnable);
          radioButtonPortTagged[index].setEnabled(toEnable); 
          radioButtonPortStacked[index].setEnabled(toEnable);
          radioButtonPortConditionalStacked[index].setEnabled(toEnable) ;
        } else if (ports[i].getPrefix() == AIDPrefix.GBE) {
          index = ports[i].getIndexes()[0] - 1;
          checkboxGbe[index].setSelected(true);
          checkboxGbe[index].setEnabled(toEnable);
          radioButtonGbeUntagged[index].setEnabled(toEnable);
          radioButtonGbeTagged[index].setEnabled(toEnable); 
          radioButtonGbeStacked[index].setEnabled(toEnable);
          radioButtonGbeConditionalStacked[index].setEnabled(toEnable) ;
        } else if (ports[i].getPrefix() == AIDPrefix.LAG) {
          index = ports[i].getIndexes()[0] - 1;
          checkboxLAG[index].setSelected(true);
          checkboxLAG[index].setEnabled(toEnable);
          radioButtonLAGUntagged[index].setEnabled(toEnable);
          radioButtonLAGTagged[index].setEnabled(toEnable);
          radioButtonLAGStacked[index].setEnabled(toEnable);
          radioButtonLAGConditionalStacked[index].setEnabled(toEnable) ;
        } else if (ports[i].getPrefix() == AIDPrefix.HSL) {
          index = ports[i].getIndexes()[0] - 1;
          checkboxHsl[index].setSelected(true);
          checkboxHsl[index].setEnabled(toEnable);
          radioButtonHslUntagged[index].setEnabled(toEnable);
          radioButtonHslTagged[index].setEnabled(toEnable);
          radioButtonHslStacked[index].setEnabled(toEnable);
          radioButtonHslConditionalStacked[index].setEnabled(toEnable) ;
        }
      }
    }
    // Ports that are members but in none of the three lists below keep the tagged selection made
    // earlier in getFromModel.
    CAid[] uports = myModel.getUports();
    size = uports.length;
    for (int i=0; i < size; i++) {
      if (uports[i] != null) {
        if (uports[i].getPrefix() == AIDPrefix.COLAN) {
          radioButtonColanUntagged.setSelected(true);
        } else if (uports[i].getPrefix() == AIDPrefix.ETH) {
          index = uports[i].getIndexes()[0] - 1;
          radioButtonPortUntagged[index].setSelected(true);
        } else if (uports[i].getPrefix() == AIDPrefix.GBE) {
          index = uports[i].getIndexes()[0] - 1 ;
          radioButtonGbeUntagged[index].setSelected(true);
        } else if (uports[i].getPrefix() == AIDPrefix.HSL) {
          index = uports[i].getIndexes()[0] - 1;
          radioButtonHslUntagged[index].setSelected(true);
        } else if (uports[i].getPrefix() == AIDPrefix.LAG) {
          index = uports[i].getIndexes()[0] - 1;
          radioButtonLAGUntagged[index].setSelected(true);
        }
      }
    }
    CAid[] sports = myModel.getSports();
    size = sports.length;
    for (int i=0; i < size; i++) {
      if (sports[i] != null) {
        if (sports[i].getPrefix() == AIDPrefix.COLAN) {
          radioButtonColanStacked.setSelected(true);
        } else if (sports[i].getPrefix() == AIDPrefix.ETH) {
          index = sports[i].getIndexes()[0] - 1;
          radioButtonPortStacked[index].setSelected(true);
        } else if (sports[i].getPrefix() == AIDPrefix.GBE) {
          index = sports[i].getIndexes()[0] - 1 ;
          radioButtonGbeStacked[index].setSelected(true);
        } else if (sports[i].getPrefix() == AIDPrefix.HSL) {
          index = sports[i].getIndexes()[0] - 1;
          radioButtonHslStacked[sports[i].getIndexes()[0]-1].setSelected(true);
        } else if (sports[i].getPrefix() == AIDPrefix.LAG) {
          index = sports[i].getIndexes()[0] - 1;
          radioButtonLAGStacked[index].setSelected(true);
        }
      }
    }

    CAid[] csports = myModel.getCSports();
    size = csports.length;
    for (int i=0; i < size; i++) {
      if (csports[i] != null) {
        AIDPrefix prefix = csports[i].getPrefix() ;
        if (prefix == AIDPrefix.COLAN) 
          radioButtonColanConditionalStacked.setSelected(true) ;
        else if (prefix == AIDPrefix.ETH) {
          index = csports[i].getIndexes()[0] - 1 ;
          radioButtonPortConditionalStacked[index].setSelected(true) ;
        } else if (prefix == AIDPrefix.GBE) {
          index = csports[i].getIndexes()[0] - 1 ;
          radioButtonGbeConditionalStacked[index].setSelected(true) ;
        } else if (prefix == AIDPrefix.HSL) {
          index = csports[i].getIndexes()[0] - 1 ;
          radioButtonHslConditionalStacked[index].setSelected(true) ;
        } else if (prefix == AIDPrefix.LAG) {
          index = csports[i].getIndexes()[0] - 1 ;
          radioButtonLAGConditionalStacked[index].setSelected(true) ;
        } 
      }
    }
  }
  
  /**
   * Set visible hsl numbers according to type.
   * 
   * @param isMgmt
   *          true for mgmt vlan otherwise false.
   */

  private void setVisibleHslPortsAccordingType(boolean isMgmt) {
    // Without a model nothing is changed. Otherwise the HSL untagged, stacked and
    // conditional-stacked columns are hidden first and then re-shown by VLAN type and support
    // items, for rows from the first HSL index up to but not including getCPECount().
    final AddVLANDialogModel myModel = (AddVLANDialogModel) model;

    if (myModel == null) {
      return;
    }

    labelHslUntagged.setVisible(false);
    labelCpeStacked.setVisible(false);

    for (int i = 0; i < 128; i++) {
      radioButtonHslUntagged[i].setVisible(false);
      radioButtonHslStacked[i].setVisible(false);
      radioButtonHslConditionalStacked[i].setVisible(false) ;
    }

    // Non-MGMT VLANs regain the stacked column when CPE stacking is supported.
    if (!isMgmt && myModel.isSupported(SupportItem.VLAN_CPE_STACKING_PORT)) {
      labelCpeStacked.setVisible(true);
      int hslCount = model.getMetaLightNE().getCPECount() ;
      int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
      for(int i = hslFirst ; i < hslCount ;i++) {
          radioButtonHslStacked[i].setVisible(true);
      }
    }

    // MGMT VLANs lose the stacked buttons on every port type, not only on HSLs.
    if (isMgmt) {
      disableStackedPorts(myModel);
    }

    // MGMT VLANs regain the untagged column when the VLAN_CPE_MGMT_UNTAGGED_PORT support item is
    // present, and the conditional-stacked column in every case.
    if (isMgmt && myModel.isSupported(SupportItem.VLAN_CPE_MGMT_UNTAGGED_PORT)) {
      labelHslUntagged.setVisible(true);
      int hslFirst = myModel.getMetaLightNE().getFirstIndexOfHSL() - 1;
      int hslCount = myModel.getMetaLightNE().getCPECount() ;
      for (int i = hslFirst ; i < hslCount; i++) {
          radioButtonHslUntagged[i].setVisible(true);
      }
    }
    
    if(isMgmt) {
          labelHslConditionalStacked.setVisible(true);
          int hslFirst = myModel.getMetaLightNE().getFirstIndexOfHSL() - 1;
          int hslCount = myModel.getMetaLightNE().getCPECount() ;
          for (int i = hslFirst ; i < hslCount; i++) {
              radioButtonHslConditionalStacked[i].setVisible(true);
          }
    }

    // Traffic stack untagged support shows the untagged column whatever the VLAN type.
    if (myModel.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED)) {

      labelHslUntagged.setVisible(true);
      int hslFirst = model.getMetaLightNE().getFirstIndexOfHSL() - 1;
      int hslCount = model.getMetaLightNE().getCPECount() ;

      for (int i = hslFirst; i < hslCount; i++) {
        radioButtonHslUntagged[i].setVisible(true);
      }
    }
  }

  /**
   * Hides the stacked radio buttons and labels of all ports.
   */ 
  
  private void disableStackedPorts(AddVLANDialogModel myModel) {
      // Hides the stacked headers, the COLAN stacked button and the stacked buttons of as many
      // ETH, GBE, HSL and LAG rows as the element reports. The HSL loop starts at row 0 and runs
      // up to getCPECount().
      labelPortStacked.setVisible(false);
      labelGbeStacked.setVisible(false) ;
      labelCpeStacked.setVisible(false);
      labelLAGStacked.setVisible(false);
      radioButtonColanStacked.setVisible(false);

      for (int i = 0; i < myModel.getMetaLightNE().getEthPortCount(); i++) {
          radioButtonPortStacked[i].setVisible(false);
      }
      
      for (int i = 0; i < myModel.getMetaLightNE().getGBEPortCount(); i++) {
          radioButtonGbeStacked[i].setVisible(false) ;
      } 

      int hslCount = model.getMetaLightNE().getCPECount() ;
      
      for (int i = 0; i < hslCount; i++) {
          radioButtonHslStacked[i].setVisible(false);           
      }

      for (int i = 0; i < myModel.getMetaLightNE().getLAGCount(); i++) {
          radioButtonLAGStacked[i].setVisible(false);
      }
  }
  
  /**
  * Hides the conditional stacked ports when conditional stacking is not supported
  */
  private void disableConditionalStackedPorts(AddVLANDialogModel myModel) {
      // The same pattern for conditional stacking: its two headers, the COLAN button and the
      // per-row buttons are hidden up to each element count.
      labelPortConditionalStacked.setVisible(false);
      labelHslConditionalStacked.setVisible(false);
      radioButtonColanConditionalStacked.setVisible(false);

      for (int i = 0; i < myModel.getMetaLightNE().getEthPortCount(); i++) {
          radioButtonPortConditionalStacked[i].setVisible(false);
      }

      int hslCount = model.getMetaLightNE().getCPECount() ;
      for (int i = 0; i < hslCount; i++) {
          radioButtonHslConditionalStacked[i].setVisible(false);
      }
      
      for (int i = 0; i < myModel.getMetaLightNE().getGBEPortCount(); i++) {
          radioButtonGbeConditionalStacked[i].setVisible(false) ;
      }
      
      for (int i = 0; i < myModel.getMetaLightNE().getLAGCount(); i++) {
          radioButtonLAGConditionalStacked[i].setVisible(false);
      }
  }
  

  /**
   * Covers every row in every array, hidden rows included, regardless of the element's counts.
   */
  private void setEnabledAll(boolean isEnabled) {
    checkboxColan.setEnabled(isEnabled);
    radioButtonColanUntagged.setEnabled(isEnabled);
    radioButtonColanTagged.setEnabled(isEnabled);
    radioButtonColanStacked.setEnabled(isEnabled);
    radioButtonColanConditionalStacked.setEnabled(isEnabled) ;
    for (int i = 0; i < 10; i++) {
      checkboxPort[i].setEnabled(isEnabled);
      radioButtonPortUntagged[i].setEnabled(isEnabled);
      radioButtonPortTagged[i].setEnabled(isEnabled);
      radioButtonPortStacked[i].setEnabled(isEnabled);
      radioButtonPortConditionalStacked[i].setEnabled(isEnabled);
    }
    for (int i = 0; i < 1; i++) {
      checkboxGbe[i].setEnabled(isEnabled);
      radioButtonGbeUntagged[i].setEnabled(isEnabled);
      radioButtonGbeTagged[i].setEnabled(isEnabled);
      radioButtonGbeStacked[i].setEnabled(isEnabled);
      radioButtonGbeConditionalStacked[i].setEnabled(isEnabled);
    }

    for (int i = 0; i < 128; i++) {
      checkboxHsl[i].setEnabled(isEnabled);
      radioButtonHslUntagged[i].setEnabled(isEnabled);
      radioButtonHslTagged[i].setEnabled(isEnabled);
      radioButtonHslStacked[i].setEnabled(isEnabled);
      radioButtonHslConditionalStacked[i].setEnabled(isEnabled);
    }
    for (int i = 0; i < 5; i++) {
      checkboxLAG[i].setEnabled(isEnabled);
      radioButtonLAGUntagged[i].setEnabled(isEnabled);
      radioButtonLAGTagged[i].setEnabled(isEnabled);
      radioButtonLAGStacked[i].setEnabled(isEnabled);
      radioButtonLAGConditionalStacked[i].setEnabled(isEnabled);
    }
  }

  /**
   * Only the stacked button of each row is changed. The checkboxes and the other tagging choices
   * keep their state.
   */
  private void setEnabledAllOnStacked(boolean isEnabled) {
    radioButtonColanStacked.setEnabled(isEnabled);
    for (int i = 0; i < 10; i++) {
      radioButtonPortStacked[i].setEnabled(isEnabled);
    }
    for (int i = 0; i < 1; i++) {
        radioButtonGbeStacked[i].setEnabled(isEnabled);
    }
    for (int i = 0; i < 128; i++) {
      radioButtonHslStacked[i].setEnabled(isEnabled);
    }
    for (int i = 0; i < 5; i++) {
      radioButtonLAGStacked[i].setEnabled(isEnabled);
    }
  }

   private void setEnabledAllOnConditionalStacked(boolean isEnabled) {
    radioButtonColanConditionalStacked.setEnabled(isEnabled);
    for (int i = 0; i < 10; i++) {
      radioButtonPortConditionalStacked[i].setEnabled(isEnabled);
    }
    for (int i = 0; i < 128; i++) {
      radioButtonHslConditionalStacked[i].setEnabled(isEnabled);
    }
    for (int i = 0; i < 5; i++) {
      radioButtonLAGConditionalStacked[i].setEnabled(isEnabled);
    }
    for (int i = 0; i < 1; i++) {
        radioButtonGbeConditionalStacked[i].setEnabled(isEnabled) ;
    }
  }

  /**
   * Returns the DialogModel class associated with this DialogContent.
   * 
   * @return the DialogModel class associated with this DialogContent.
   */
  @Override
  public Class <? extends DialogModel> getModelClass() {
    return AddVLANDialogModel.class;
  }

  //===========================================================================

  /**
   * performEdit, adds or edits the VLAN, a single VID or a range of VIDs.
   */
  @Override
  public boolean performEdit() {
    // hasInputErrors rejects an empty VID field, which would otherwise make Integer.valueOf throw
    // NumberFormatException here. The method returns true whatever addVlan reports.
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;

      Integer endVid = new Integer(0);
    if (radioButtonSingleVid.isSelected()) {
        Integer startVid = Integer.valueOf(textFieldVid.getText());
        model.setIsRange(false);
      addVlan(startVid, false);
    } else {
        Integer startVid = Integer.valueOf(textFieldStartVid.getText());
        endVid = Integer.valueOf(textFieldEndVid.getText());
        model.setIsRange(true);
        // The finally block resets the model's range flag even when addVlan throws, so a later
        // single add does not inherit range mode.
        try {
          addVlan(startVid, endVid);
        } finally {
          model.setIsRange(false);
        }
    }
    return true;
  }

  /** 
   * Sets the end VID of the range and adds the VLAN.
   */
  private boolean addVlan(Integer startVid, Integer endVid) {
    // Sets the range end on the model, then runs the same submission as a single VID with
    // forceEnter false.
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    model.setEndVID(endVid);
    return addVlan(startVid, false);
  }

  /**
   * Builds four '&'-joined lists from the checkbox texts of the selected, enabled rows, in COLAN,
   * ETH, GBE, HSL, LAG order. With rows A tagged, B untagged and C stacked, ports is "A&B&C",
   * uports is "B" and sports is "C". Tagged rows appear only in ports.
   */
  private boolean addVlan(Integer vid, boolean forceEnter) {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    try {
      String ports = "";
      String uports = "";
      String sports = "";
        String csports = "";
      if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
        if (ports.equals("")) {
          ports = ports + checkboxColan.getText();
        } else {
          ports = ports + "&" + checkboxColan.getText();
        }
        if (radioButtonColanUntagged.isSelected() && 
            checkboxColan.isEnabled()) {
          if (uports.equals("")) { 
            uports = uports + checkboxColan.getText();
          } else {
            uports = uports + "&" + checkboxColan.getText();
          }
        } else if (radioButtonColanStacked.isSelected() && checkboxColan.isEnabled()) {
          if (sports.equals("")) {
            sports = sports + checkboxColan.getText();
          } else {
            sports = sports + "&" + checkboxColan.getText();
          }
        } else if(radioButtonColanConditionalStacked.isVisible() && radioButtonColanConditionalStacked.isSelected() && checkboxColan.isEnabled()) {
          if(csports.equals("")) {
            csports = csports + checkboxColan.getText() ;
          } else {
            csports = csports + "&" + checkboxColan.getText() ;
          }
        } 
      }
      for (int i = 0; i < 10; i++) {
        if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
          if (ports.equals(""))
            ports = ports + checkboxPort[i].getText();
          else
            ports = ports + "&" + checkboxPort[i].getText();
          if (radioButtonPortUntagged[i].isSelected() && 
              checkboxPort[i].isEnabled()) {
            if (uports.equals(""))
              uports = uports + checkboxPort[i].getText();
            else
              uports = uports + "&" + checkboxPort[i].getText();
          } else if (radioButtonPortStacked[i].isSelected() && checkboxPort[i].isEnabled()) {
            if (sports.equals(""))
              sports = sports + checkboxPort[i].getText();
            else
              sports = sports + "&" + checkboxPort[i].getText();
            }
          else if(radioButtonPortConditionalStacked[i].isVisible() && radioButtonPortConditionalStacked[i].isSelected() && checkboxPort[i].isEnabled()) {
            if(csports.equals(""))
              csports = csports + checkboxPort[i].getText() ;
            else
              csports = csports + "&" + checkboxPort[i].getText() ;
          }
        }
      }
    
    for (int i = 0; i < 1; i++) {
        if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
            if (ports.equals(""))
                ports = ports + checkboxGbe[i].getText();
            else
                ports = ports + "&" + checkboxGbe[i].getText();
            if (radioButtonGbeUntagged[i].isSelected() && 
                checkboxGbe[i].isEnabled()) {
                if (uports.equals(""))
                    uports = uports + checkboxGbe[i].getText();
                else
                    uports = uports + "&" + checkboxGbe[i].getText();
            } else if (radioButtonGbeStacked[i].isSelected() && checkboxGbe[i].isEnabled()) {
                if (sports.equals(""))
                    sports = sports + checkboxGbe[i].getText();
                else
                    sports = sports + "&" + checkboxGbe[i].getText();
            }
            else if(radioButtonGbeConditionalStacked[i].isSelected() && checkboxGbe[i].isEnabled()) {
                if(csports.equals(""))
                    csports = csports + checkboxGbe[i].getText();
                else
                    csports = csports + "&" + checkboxGbe[i].getText();
            }
        }
    }
    
      for (int i = 0; i < 128; i++) {
        if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
          if (ports.equals(""))
            ports = ports + checkboxHsl[i].getText();
          else
            ports = ports + "&" + checkboxHsl[i].getText();
          if (radioButtonHslUntagged[i].isSelected() && 
              checkboxHsl[i].isEnabled()) {
            if (uports.equals(""))
              uports = uports + checkboxHsl[i].getText();
            else
              uports = uports + "&" + checkboxHsl[i].getText();
          } else if (radioButtonHslStacked[i].isSelected() && checkboxHsl[i].isEnabled()) {
            if (sports.equals(""))
              sports = sports + checkboxHsl[i].getText();
            else
              sports = sports + "&" + checkboxHsl[i].getText();
          }
          else if(radioButtonHslConditionalStacked[i].isSelected() && checkboxHsl[i].isEnabled()) {
              if (csports.equals(""))
                csports = csports + checkboxHsl[i].getText() ;
            else
            csports = csports + "&" + checkboxHsl[i].getText() ;
          }
        }
      }
      for (int i = 0; i < 5; i++) {
        if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
          if (ports.equals(""))
            ports = ports + checkboxLAG[i].getText();
          else
            ports = ports + "&" + checkboxLAG[i].getText();
          if (radioButtonLAGUntagged[i].isSelected() && 
              checkboxLAG[i].isEnabled()) {
            if (uports.equals(""))
              uports = uports + checkboxLAG[i].getText();
            else
              uports = uports + "&" + checkboxLAG[i].getText();
          } else if (radioButtonLAGStacked[i].isSelected() && checkboxLAG[i].isEnabled()) {
            if (sports.equals(""))
              sports = sports + checkboxLAG[i].getText();
            else
              sports = sports + "&" + checkboxLAG[i].getText();
          } else if (radioButtonLAGConditionalStacked[i].isSelected() && checkboxLAG[i].isEnabled()) {
                if (csports.equals(""))
                  csports = csports + checkboxLAG[i].getText();
                else
                  csports = csports + "&" + checkboxLAG[i].getText();
          }
        }
      }
      
      // The lists and the other fields are copied to the model. Stacked ports are not set for PWE
      // VLANs, and conditional-stacked ports are set only when conditional stacking is supported.
      model.setVID(vid);
      model.setName(textFieldName.getText());
      model.setIsEdit(isEdit);
      model.setSrcAid((CEthAid)comboboxPort.getSelectedItem());
      model.setDstAid((CEthAid)comboboxDstPort.getSelectedItem());
      model.setSrcTag(BoolYN.valueOf(!checkboxUntagged.isSelected()));
      model.setPorts(ports);
      model.setUports(uports);
      if(!model.getType().equals(VLANType.PWE))
          model.setSports(sports);
      if(model.isSupported(SupportItem.VLAN_CONDITIONAL_STACK))
        model.setCSports(csports) ;
      model.setForceEnter(forceEnter);
      model.setLAG((CEthAid)comboboxLAG.getSelectedItem());
      if (model.getProductSupport().isSupported(SupportItem.EVC)) 
        model.setEvcAid(comboEvcAid.getSelectedItem().toString());
      // When isolated ports are unsupported, null is stored, clearing any value left from a
      // previous use.
      if (model.getProductSupport().isSupported(SupportItem.VLAN_ISOLATED_PORT)) {
        model.setIsolatedPorts((BoolYN) comboProtectedPort.getSelectedItem()) ;
      } else {
          model.setIsolatedPorts(null) ;
      }
      if(model.isSupported(SupportItem.IGMP)) {
          model.setIgmpSnoop((BoolYN)comboIgmpSnoop.getSelectedItem());
      }
      if (model.isSupported(SupportItem.ERPS_MULTI_INSTANCE)) {
         model.setEringAid(comboEringAid.getSelectedItem().toString()) ;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return model.performEdit();  
  }

  /**
   * hasInputErrors, do initial check, illegal values entered
   * regular integer, insufficient or illegal values
   * @return true if the VID input is invalid. False is valid.
   */  
  @Override
  public boolean hasInputErrors() {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    boolean isRangeSelected = radioButtonRangeVid.isSelected();
    model.setIsEdit(isEdit);
    // The VID is checked only in add mode or when editing MGMT or PWE VLANs, the only cases where
    // a VID can be entered. Every other edit passes.
    if (!isEdit || (isEdit && model.getType() != null &&
                    model.isTypeMGMTorPWE()) ) {
      String vidStart_str;
      if (isRangeSelected)
        vidStart_str = textFieldStartVid.getText();
      else
        vidStart_str = textFieldVid.getText();
      String vidEnd_str = textFieldEndVid.getText();
      int startVid = 0, endVid = 0;
      // check VID validation and availiability
      if (vidStart_str.length() == 0 ||
          (startVid = Integer.parseInt(vidStart_str)) < VLAN.MIN_VID || startVid > VLAN.MAX_VID ||
          // check availiability of VID, in case range not need to check
          (!isRangeSelected &&
              model.existsOnLocalNode(new Integer(startVid)))) {
        return true;
      }
      // The end VID must be present, in range and not below the start. The count end - start + 1
      // must not exceed getMaxRange(): with a maximum of 50, 100 to 149 passes and 100 to 150
      // fails.
      if (isRangeSelected && (vidEnd_str.length() == 0 ||
                              (endVid = Integer.parseInt(vidEnd_str)) < VLAN.MIN_VID ||
                              endVid > VLAN.MAX_VID ||
                              endVid < startVid ||
                         (endVid - startVid + 1) > model.getMaxRange()))
        return true;
    }
        
    return false;
  }

    /**
     * Collects the AIDs of selected, enabled rows in the same order addVlan uses. After passing a
     * RuntimeException to ExcHandler it returns null.
     */
    private CAid[] getSelectedAids() {
        try {
            ArrayList <CAid> selectedPorts = new ArrayList <CAid> ();
            if (checkboxColan.isSelected() && checkboxColan.isEnabled()) {
                selectedPorts.add(CEthAid.COLAN());
            }
            for (int i = 0; i < 10; i++) {
                if (checkboxPort[i].isSelected() && checkboxPort[i].isEnabled()) {
                    selectedPorts.add(CEthAid.Eth(i + 1));
                }
            }
            for (int i = 0; i < 1; i++) {
                if (checkboxGbe[i].isSelected() && checkboxGbe[i].isEnabled()) {
                    selectedPorts.add(CEthAid.GBE(i + 1));
                }
            }
            for (int i = 0; i < 128; i++) {
                if (checkboxHsl[i].isSelected() && checkboxHsl[i].isEnabled()) {
                    selectedPorts.add(CEthAid.Hsl(i + 1));
                }
            }
            for (int i = 0; i < 5; i++) {
                if (checkboxLAG[i].isSelected() && checkboxLAG[i].isEnabled()) {
                    selectedPorts.add(CEthAid.Lag(i + 1));
                }
            }
            CAid[] selectedAids = new CAid[selectedPorts.size()];
            selectedPorts.toArray(selectedAids);
            return selectedAids;
        } catch (RuntimeException e) {
            new ExcHandler().handle(e);
        }
        return null;
    }
    
    /**
     * Returns the first existing VLAN port that is tagged, is among the given ports and, on TL1
     * 6.0 or later, is reported by isPortVlanInMep for this element's TID and VID. A null or empty
     * selection returns null at once.
     */
    private CAid isPortAssociateToMEP(ArrayList <CEthAid> selectedPorts) {
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        CAid[] existPorts = model.getPorts();
        VLAN vlan = model.getVlan();
        
        //if there is no selected ports there is no problem
        if(selectedPorts == null || selectedPorts.isEmpty()) {
            return null ;
        }
        
        for(int i=0; i < existPorts.length; i++) {
            //untagged ports cannot associate with MEP
            if(vlan.isTagged(existPorts[i])) {
                int indexVlan = selectedPorts.indexOf(existPorts[i]);
                // port in vlan is in those selected ports
                if(model.getProductSupport().isTl1VerSupport_6_0andUp() && indexVlan != -1) { 
                    if(model.isPortVlanInMep(model.getMetaLightNE().getTID(),vlan.getVID(),(CEthAid)existPorts[i]))
                    return existPorts[i] ;
                }
            }
        }
        
        return null ;
        
    }
    
    /**
     * Returns false outright for the product models that the three getIProductSupport checks
     * exclude. Otherwise it returns true as soon as one given port has L3 classification.
     */
    private boolean checkPortsInL3(CAid[] aids) {
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        if(model.getMetaLightNE().getIProductSupport().isModel65xOrG() || 
        model.getMetaLightNE().getIProductSupport().isModel640() || 
        model.getMetaLightNE().getIProductSupport().isModel740()     )
          return false ;
              
        for(int i=0; i < aids.length; i++) {    
            if(model.isPortL3Classification((CEthAid)aids[i])) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Fails only for a row that is selected, enabled and L3-classified when not every visible HSL
     * is selected and tagged, or when the row's untagged button is not selected. Any other row
     * passes.
     */
    private boolean isPortL3UntaggedHslTagged(boolean allHslsTagged,
                                                CEthAid ethAid,
                                                EnumerationRadioButton untaggedRadioButton,
                                                MultiValueCheckBox checkboxPort) {
      
        AddVLANDialogModel model = (AddVLANDialogModel)this.model;
        if (checkboxPort.isSelected()&&checkboxPort.isEnabled()&&
               model.isPortL3Classification(ethAid)) {
              if (!allHslsTagged)
                return false;
              if (!untaggedRadioButton.isSelected())
                return false;
              }
        return true;
    }
    
    
    /**
     * this funtion check if the ports we choose 
     * are legal according to design
     */     
    private boolean isPortLegalL3ForPPP(CAid[] aids) {
          
        if(!checkPortsInL3(aids))
            return true;
            
        // when we reach here. we already know there is a port in L3.    
        // check if there is bad conbination like  COLAN , ETH etc.    
        boolean allHslsTagged = isAllHslsTagged();
        
        for (int i=0; i < aids.length; i++) {
            
         if(aids[i].equals(CEthAid.COLAN()))
         {
          if (!isPortL3UntaggedHslTagged(allHslsTagged,   CEthAid.COLAN(),  
                                  radioButtonColanUntagged,  checkboxColan))
            return false;
         } 
         else if (aids[i].getPrefix() == AIDPrefix.ETH) {
          if (!isPortL3UntaggedHslTagged(allHslsTagged,   (CEthAid)aids[i],  
                                  radioButtonPortUntagged[aids[i].getIndexes()[0] - 1],  checkboxPort[aids[i].getIndexes()[0] - 1]))
            return false;
         }
         else if (aids[i].getPrefix() == AIDPrefix.GBE) {
          if (!isPortL3UntaggedHslTagged(allHslsTagged,   (CEthAid)aids[i],  
                                  radioButtonGbeUntagged[aids[i].getIndexes()[0] - 1],  checkboxGbe[aids[i].getIndexes()[0] - 1]))
            return false;
         }
         else if (aids[i].getPrefix() == AIDPrefix.LAG) {
          if (!isPortL3UntaggedHslTagged(allHslsTagged,   (CEthAid)aids[i],  
                                  radioButtonLAGUntagged[aids[i].getIndexes()[0] - 1],  checkboxLAG[aids[i].getIndexes()[0] - 1]))
            return false;
         }
          
        }
        
      // exactly one port must be selected
      return (numOfSelectedPorts() == 1) ;
    
    }
    
    /**
     * this function calculate the number of ports selected.
     * @return number of ports selected.
     */
    
    private int numOfSelectedPorts()
    {
      int numOfPorts = 0;
      if (checkboxColan.isSelected()&&checkboxColan.isEnabled())
        numOfPorts += 1;
      for (int i = 0; i < 10; i++) {
        if (checkboxPort[i].isSelected()&&checkboxPort[i].isEnabled()) {
          numOfPorts += 1;
        }
      }
      for (int i=0; i < 5; i++) {
        if (checkboxLAG[i].isSelected()&&checkboxLAG[i].isEnabled()) {
            numOfPorts += 1;
        }
      }
      return numOfPorts ;
    }
    
    /** 
     * this function checks if all the visible HSLs 
     * are selected and tagged.   
     * @return true if the all hsls are tagged.
     */ 
    
    private boolean isAllHslsTagged()
    {
      for (int i = 0; i < checkboxHsl.length; i++) {
      if(checkboxHsl[i].isVisible())
      {
        // fail if there is a none selected check box.
        if (!checkboxHsl[i].isSelected()) {
          return false;
        }
        // fail if there is one hsl untagged
        if(! radioButtonHslTagged[i].isSelected()) {
          return false;
        }
        }
      }
      return true;
    }
    
   /*
    * This function checks if there is a port that 
    * its vlan is 4093 or 4094 and if so it fails.
    * @return true if there is one port that its vlan is 4093 or 4094.
    */
    private boolean ilegalPortsForPpp() {
        if (!textFieldVid.getText().equals("")) {
            if (Integer.parseInt(textFieldVid.getText()) == 4093) {
                return true;
            } else if (Integer.parseInt(textFieldVid.getText()) ==  4094) {
                return true;
            }
        }
        if (!textFieldStartVid.getText().equals("")) {
            if (Integer.parseInt(textFieldStartVid.getText()) == 4093) {
                return true;
            } else if (Integer.parseInt(textFieldStartVid.getText()) == 4094) {
                return true;
            }
        }
        if (!textFieldEndVid.getText().equals("")) {
            if (Integer.parseInt(textFieldEndVid.getText()) == 4093) {
                return true;
            } else if (Integer.parseInt(textFieldEndVid.getText()) == 4094) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Models that support PWE never fail this check. Otherwise any non-empty VID field holding
     * 4092 returns true.
     */
    private boolean illegalVlanForCES() {
        if(model != null && model.isSupported(SupportItem.PWE))
          return false ;
          
       //if the user want to enter vlan 4092 and it is not PWE
       if (!textFieldVid.getText().equals("")) {
            if (Integer.parseInt(textFieldVid.getText()) == 4092) {
                return true;
            } 
        }
        if (!textFieldStartVid.getText().equals("")) {
            if (Integer.parseInt(textFieldStartVid.getText()) == 4092) {
                return true;
            }
        }
        if (!textFieldEndVid.getText().equals("")) {
            if (Integer.parseInt(textFieldEndVid.getText()) == 4092) {
                return true;
            }
        }
         
        return false ;
    }
    
  /**
   * getInputErrorMessage
   */
  @Override
  public String getInputErrorMessage() {
    // The checks run in the same order as in hasInputErrors, so the first failing rule supplies
    // the message. When none applies, the superclass message is returned.
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    boolean isRangeSelected = radioButtonRangeVid.isSelected();
    String vidStart_str;
    if (isRangeSelected)
      vidStart_str = textFieldStartVid.getText();
    else
      vidStart_str = textFieldVid.getText();
    String vidEnd_str = textFieldEndVid.getText();
    if (!isEdit || (isEdit && model.getType() != null &&
                    model.isTypeMGMTorPWE()) ) {
      if (vidStart_str.length() == 0) {
        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingVID");
      }
      int startVid = Integer.parseInt(vidStart_str);
      // The message is formatted with VLAN.MAX_VID as its only parameter.
      if (startVid < VLAN.MIN_VID || startVid > VLAN.MAX_VID) {
        return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(VLAN.MAX_VID));
      }
      if (isRangeSelected && vidEnd_str.length() == 0) {
        return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.MissingRangeVID");
      }
      if (isRangeSelected) {
        int endVid = Integer.parseInt(vidEnd_str);
        if (endVid < VLAN.MIN_VID || endVid > VLAN.MAX_VID) {
          return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.InvalidVID"), new Integer(VLAN.MAX_VID));
        } else if (startVid > endVid) {
          return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.ToValueHigherFromValueVID");
        } else if (endVid - startVid + 1 > model.getMaxRange()) {
          return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.ErrorMSG.TooManyVLANs"), new Integer(model.getMaxRange())); 
        }   
      } else { 
        // Only single-VID mode checks whether the VID already exists on the local node.
        if (model.existsOnLocalNode(new Integer(startVid))) {          
          return GlobalResources.getLocalString("AddVLANDialogContent.ErrorMsg.VIDExists"); 
        }
      }
    }

    return super.getInputErrorMessage();
  }

  @Override
  public void setFocusOnErrorField() {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    boolean isRangeSelected = radioButtonRangeVid.isSelected();
    // Start-VID problems move focus to the start field or the single field, depending on the mode.
    // End-VID problems move focus to the end field.
    if (!isEdit || (isEdit && model.getType() != null &&
                    model.isTypeMGMTorPWE()) ) {
      String vidStart_str;
      if (isRangeSelected)
        vidStart_str = textFieldStartVid.getText();
      else
        vidStart_str = textFieldVid.getText();
      String vidEnd_str = textFieldEndVid.getText();
      int vidStart = 0, vidEnd = 0;
      // check VID validation and availiability
      if (vidStart_str.length() == 0 ||
          (vidStart = Integer.parseInt(vidStart_str)) < VLAN.MIN_VID || vidStart > VLAN.MAX_VID ||
          model.existsOnLocalNode(new Integer(vidStart))) {
        if (isRangeSelected)
          textFieldStartVid.requestFocus();
        else
          textFieldVid.requestFocus();
        return ;
      }
      if (isRangeSelected && (vidEnd_str.length() == 0 ||
                              (vidEnd = Integer.parseInt(vidEnd_str)) < VLAN.MIN_VID ||
                              vidEnd > VLAN.MAX_VID || vidStart > vidEnd) ||
                         (vidEnd - vidStart + 1) > model.getMaxRange()) { 
        textFieldEndVid.requestFocus();
        return ;      
      }
    }
    
    boolean selected=false;
    boolean rangeUntaggedOrStackedSelected = false;

    if (checkboxColan.isSelected()&&checkboxColan.isEnabled()) {
      selected = true;
      if (isRangeSelected && (radioButtonColanUntagged.isSelected() ||
                              radioButtonColanStacked.isSelected()))
        rangeUntaggedOrStackedSelected = true;
    }
    for (int i = 0; i < 10; i++) {
      if (checkboxPort[i].isSelected()&&checkboxPort[i].isEnabled()) {
        selected = true;
        if (isRangeSelected && (radioButtonPortUntagged[i].isSelected() ||
                                radioButtonPortStacked[i].isSelected()))
          rangeUntaggedOrStackedSelected = true;
      }
    }
    for (int i = 0; i < 1; i++) {
      if (checkboxGbe[i].isSelected()&&checkboxGbe[i].isEnabled()) {
          selected = true;
          if (isRangeSelected && (radioButtonGbeUntagged[i].isSelected() || 
                                  radioButtonGbeStacked[i].isSelected()))
            rangeUntaggedOrStackedSelected = true;
      }
    }
    for (int i = 0; i < 128; i++) {
      if (checkboxHsl[i].isSelected()&&checkboxHsl[i].isEnabled()) {
          selected = true;
          if (isRangeSelected && (radioButtonHslUntagged[i].isSelected() ||
                                  radioButtonHslStacked[i].isSelected()))
            rangeUntaggedOrStackedSelected = true;
      }
    }
    for (int i = 0; i < 5; i++) {
      if (checkboxLAG[i].isSelected()&&checkboxLAG[i].isEnabled()) {
          selected = true;
          if (isRangeSelected && (radioButtonLAGUntagged[i].isSelected() || 
                                  radioButtonLAGStacked[i].isSelected()))
            rangeUntaggedOrStackedSelected = true;
      }
    }
    if (selected && !rangeUntaggedOrStackedSelected) {
      
        if(model.isSupported(SupportItem.CES) && illegalVlanForCES()) {
        return ;
        }
        
      return ;
    }
  }


  /**
   * @return true if a warning should be shown before applying the dialog.
   */
  @Override
  public boolean needWarning() {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    // The peer check parses textFieldVid directly, so it runs only while checkboxApplyPeer is
    // selected.
    if (checkboxApplyPeer.isSelected() &&
        model.existsOnPeerNode(new Integer(textFieldVid.getText())))
      return true;
    // Every selected, enabled COLAN, ETH, GBE or HSL row counts as one port. A LAG adds
    // getEthPortsCount for its number, so a single LAG with two member ports gives a count of 2
    // and does not by itself trigger the one-port warning.
    int count = 0;

    if (checkboxColan.isSelected()&&checkboxColan.isEnabled())
      count++;
    for (int i = 0; i < 10; i++) {
      if (checkboxPort[i].isSelected()&&checkboxPort[i].isEnabled())
        count++;
    }
    for (int i = 0; i < 1; i++) {
        if (checkboxGbe[i].isSelected()&&checkboxGbe[i].isEnabled()) {
            count++;
        }
    }
    for (int i = 0; i < 128; i++) {
      if (checkboxHsl[i].isSelected()&&checkboxHsl[i].isEnabled())
        count++;
    }
    for (int i = 0; i < 5; i++) {
      if (checkboxLAG[i].isSelected()&&checkboxLAG[i].isEnabled())
        count += model.getEthPortsCount(i+1);
    }
    
    // checking if selected ports contain the existing ports of the VLAN
    if(isEdit) {
      // In case of MITOP SFP and MGMT vid changed
      if(model.isSupported(SupportItem.MITOP_SFP)) {
        // When the SFP support item is present and a MGMT VLAN's VID text differs from its stored
        // VID, isMitopSFPVidChanged decides whether to warn.
        if(VLANType.MGMT.getValue().equals(model.getType().getValue()) && !model.getVlan().getVID().toString().equals((textFieldVid.getText().trim()))) { 
          boolean isMitop = model.isMitopSFPVidChanged() ;
          if(isMitop) {
            return true ;
          }
        } 
        // extra check if vlan taken by MiTOP COS for MGMT traffic
        IVLAN vlans[] = model.getVlans();
        // For every VLAN whose VID text matches the field and whose type is MGMT, each of its
        // ports missing from the current selection is checked. A missing ETH-type port with ETH or
        // COLAN prefix that isVLANMGMTAssignedToMitopSFP reports as assigned triggers the warning.
        for(int i = 0 ; i < vlans.length ; i++) {
         IVLAN vlan = vlans[i];
         if (textFieldVid.getText().equals(vlan.getVID().toString()) && VLANType.MGMT.getValue().equals(vlan.getType().getValue())) {
          // now we need to check if ports of vlan are ports selected in dialog

          CAid[] mgmtVlanAids = vlan.getAllPorts();          
          for(int j = 0; j < mgmtVlanAids.length ; j++){
            boolean found = false;
            // getSelectedAids is called once for each port being looked up.
            CAid[] selectedAids = getSelectedAids();
            for(int l = 0; l < selectedAids.length && found == false; l++)
            {
              if(selectedAids[l].equals(mgmtVlanAids[j]))
                found = true;
            }
            if(! found)
            {
              CAid missingAid = mgmtVlanAids[j];
              if(missingAid!=null && missingAid.getAIDType() == AIDType.ETH && (missingAid.getPrefix().equals(AIDPrefix.ETH) || missingAid.getPrefix().equals(AIDPrefix.COLAN)))
              {
                // is vlan traffic has mitop cos for mgmt tag
                if(model.isVLANMGMTAssignedToMitopSFP(missingAid)) {
                  return true ;
                }
             }
           }
         }
        }
       }
      }  
      
      // When editing a PWE VLAN on a PWE-capable model, a warning is raised if any detected CPE
      // lacks PWE support, unless the VID text is exactly "4092".
      if(model.isSupported(SupportItem.PWE) && model.getType().equals(VLANType.PWE)) {
        // check if there is one CPE which not support PWE and in this case we should give a warning 
        int noPweCounter = 0;
        int cpeSize = 0 ;                
        if(model.getMetaLightNE().getDetectedCPEsList() != null) {
           cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
        }
        for(int i=0; i < cpeSize ; i++) {
           IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
           if(!detectedCpe.isSupported(SupportItem.PWE) ) 
            noPweCounter++;          
        }
        if(noPweCounter!=0) {
            if(!textFieldVid.getText().equals("4092")) 
                return true;
        }
      }
    }

    
    // The one-port warning applies in add mode and when editing VLANs that are neither MGMT nor
    // PWE.
    if ((count == 1) && (!isEdit || (isEdit && !model.isTypeMGMTorPWE()))) {      
      return true;
    }
    return false;
  }// end need warning

  /**
   * getWarningMessage, only if needWarning returns true
   * @return the warning message to display.
   */
  @Override
  public String getWarningMessage() {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    // The counting and MGMT-port checks follow needWarning. The VID-change branch here returns its
    // message without calling isMitopSFPVidChanged, and there is no CPE/PWE branch, so that case
    // falls through to the one-port message or super.getWarningMessage().
    if (checkboxApplyPeer.isSelected() &&
        model.existsOnPeerNode(new Integer(textFieldVid.getText())))
      return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ExistsInPeer");
    int count = 0;
    if (checkboxColan.isSelected()&&checkboxColan.isEnabled()) 
      count++;
    for (int i = 0; i < 10; i++) {
      if (checkboxPort[i].isSelected()&&checkboxPort[i].isEnabled())
        count++;
    }
    for (int i = 0; i < 1; i++) {
        if (checkboxGbe[i].isSelected()&&checkboxGbe[i].isEnabled()) {
            count++;
        }
    }

    for (int i = 0; i < 128; i++) {
      if (checkboxHsl[i].isSelected()&&checkboxHsl[i].isEnabled())
        count++;
    }
    for (int i = 0; i < 5; i++) {
      if (checkboxLAG[i].isSelected()&&checkboxLAG[i].isEnabled())
        count += model.getEthPortsCount(i+1);
    }
    
    if(isEdit) {
      if(model.isSupported(SupportItem.MITOP_SFP)) {
        if(VLANType.MGMT.getValue().equals(model.getType().getValue()) && !model.getVlan().getVID().toString().equals((textFieldVid.getText().trim())) ) { 
            return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.ChangedMitopSfpMgmtVID");
        }
        // extra check if vlan taken by MiTOP COS for MGMT traffic
        IVLAN vlans[] = model.getVlans();
        for(int i = 0 ; i < vlans.length ; i++) {
         IVLAN vlan = vlans[i];
         if (textFieldVid.getText().equals(vlan.getVID().toString()) && VLANType.MGMT.getValue().equals(vlan.getType().getValue())) {
          // now we need to check if ports of vlan are ports selected in dialog
          CAid[] mgmtVlanAids = vlan.getAllPorts();
          for(int j = 0; j < mgmtVlanAids.length ; j++){
            boolean found = false;
            CAid[] selectedAids = getSelectedAids();
            for(int l = 0; l < selectedAids.length && found == false; l++)
            {
              if(selectedAids[l].equals(mgmtVlanAids[j]))
                found = true;
            }            
            if(! found)
            {
              CAid missingAid = mgmtVlanAids[j];
              if(missingAid!=null && missingAid.getAIDType() == AIDType.ETH && (missingAid.getPrefix().equals(AIDPrefix.ETH) || missingAid.getPrefix().equals(AIDPrefix.COLAN))) 
              {
                // is vlan traffic has mitop cos for mgmt tag
                if(model.isVLANMGMTAssignedToMitopSFP(missingAid)) {
                  return MessageFormat.format(GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.MgmtVIDAssignedToMiTOP"), missingAid.toString());
                }
             }
           }
          }
        }
       }
      }  
    }
    if ((count == 1) && (!isEdit || (isEdit && !model.isTypeMGMTorPWE()))) { 
      return GlobalResources.getLocalString("AddVLANDialogContent.WarnMsg.OnePortSelected");
    }
    return super.getWarningMessage();
  }
  /**
   * A row counts as tagged when neither its untagged nor its stacked button is selected, so
   * conditional stacked also counts as tagged here. LAG and other prefixes return false.
   */
  private boolean isTagged(CAid aid) {
    if (aid.getPrefix() == AIDPrefix.COLAN) {
      return !radioButtonColanUntagged.isSelected() && !radioButtonColanStacked.isSelected();
    } else if (aid.getPrefix() == AIDPrefix.ETH) {
      return !radioButtonPortUntagged[aid.getIndexes()[0] - 1].isSelected() && !radioButtonPortStacked[aid.getIndexes()[0]-1].isSelected();
    } else if (aid.getPrefix() == AIDPrefix.GBE) {
        return !radioButtonGbeUntagged[aid.getIndexes()[0] - 1].isSelected() && !radioButtonGbeStacked[aid.getIndexes()[0] - 1].isSelected();
    } else if (aid.getPrefix() == AIDPrefix.HSL) {
      return !radioButtonHslUntagged[aid.getIndexes()[0] - 1].isSelected() && !radioButtonHslStacked[aid.getIndexes()[0]-1].isSelected();
    }
    return false;
  }

  /**
   * Reports the stacked button of the row that matches the AID's prefix and index. An unknown
   * prefix returns false.
   */
  private boolean isStacked(CAid aid) {
    if (aid.getPrefix() == AIDPrefix.COLAN) {
      return radioButtonColanStacked.isSelected();
    } else if (aid.getPrefix() == AIDPrefix.ETH) {
      return radioButtonPortStacked[aid.getIndexes()[0] - 1].isSelected();
    } else if (aid.getPrefix() == AIDPrefix.GBE) {
        return radioButtonGbeStacked[aid.getIndexes()[0] - 1].isSelected();
    } else if (aid.getPrefix() == AIDPrefix.HSL) {
      return radioButtonHslStacked[aid.getIndexes()[0] - 1].isSelected();
    } else if (aid.getPrefix() == AIDPrefix.LAG) {
      return radioButtonLAGStacked[aid.getIndexes()[0] - 1].isSelected();
    }
    return false;
  }

  /**
   * getTitle
   * The dialog title depends on edit/add/view vlan and the VLAN type.
   * First the title format is set, then all parameters are replaced in title.
   * @return the dialog title to appeared on titlebar
   */
  @Override
  public String getTitle() {
    // the TID is not shown in the title
	    Object[] newTitle = model.getTitleParams();
	    // Only the first parameter equal to the TID, ignoring case, is blanked. Its slot in the
	    // format stays but renders as empty text.
	    for(int i = 0 ; i < newTitle.length ; i++ ){
	      if(newTitle[i] instanceof String && ((String)newTitle[i]).equalsIgnoreCase(model.getTID()) ){
	        newTitle[i] = "";
	        break;
	      }
	    }
	    return MessageFormat.format(getTitleFormat(),newTitle);        
  }

  @Override
  public String getTitleFormat() {
    // When a model is present and isTl1CommandPermmited returns false for the listed ED and ENT
    // VLAN commands, a view title is chosen by VLAN type. This check comes before the isEdit test,
    // so it applies in add mode too.
    if(model != null && !((AddVLANDialogModel)model).isTl1CommandPermmited(
        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.MGMT),
        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.PWE),
        Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.MGMT),
        Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.PWE),
        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN),
        Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN))) {
      if (((AddVLANDialogModel)model).getType().equals(VLANType.MGMT))
          return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ViewMgmtVLANDialogContent.TitleFormat");
      else if (((AddVLANDialogModel)model).getType().equals(VLANType.PWE)){
          return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ViewPWEVLANDialogContent.TitleFormat");          
      } else
        return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.ViewVLANDialogContent.TitleFormat");
    } else if (!isEdit) {
      // With permission or no model, add mode gets the add title. Edit mode gets the MGMT, PWE or
      // generic edit title by type, and a null model in edit mode gets the generic one.
      return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.AddVLANDialogContent.TitleFormat");
    } else if (model != null && ((AddVLANDialogModel)model).getType().equals(VLANType.MGMT)) {
        return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.EditMgmtVLANDialogContent.TitleFormat");
    } else if (model != null && ((AddVLANDialogModel)model).getType().equals(VLANType.PWE)) {
      return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.EditPWEVLANDialogContent.TitleFormat");
    }
    return GlobalResources.getLocalString("com.talnoTec.pcgui.view.dialog.EditVLANDialogContent.TitleFormat");
  }

  /**
   * Set the new model associated with this DialogContent.
   * 
   * @param newModel
   *          the new DialogModel associated with this DialogContent.
   */
  @Override
  public void setModelObject(DialogModel newModel) {
    // The model must be set by super first, because everything below casts and queries it.
    super.setModelObject(newModel);
    final AddVLANDialogModel model =  (AddVLANDialogModel)this.model;
    ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(new Runnable() {
      public void run() {
        // Keeps this panel hidden while the model reports a refresh in progress, polling every 100
        // ms. An interruption is printed and polling continues.
        while (model.isRefreshInProgress()) {
          setVisible(false);
          try {
            Thread.sleep(100);
          } catch (InterruptedException ex) {
            ex.printStackTrace();
          }
        }  
        setVisible(true);
      }
      }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),this, 0);
    // The VID listeners are attached here, after jbInit's default selection, so that default does
    // not clear any field.
    radioButtonSingleVid.addItemListener(singleListener);
    radioButtonRangeVid.addItemListener(rangeListener);
    textFieldStartVid.addFocusListener(rangeTextListener);
    textFieldVid.addFocusListener(singleTextListener);
    // The port and HSL pane titles depend on the MLxx_CARD support item. The HSL title is written
    // into the TitledBorder created in jbInit.
    if (model.isSupported(SupportItem.MLxx_CARD)) {
      panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts50"));
      ((TitledBorder)scrollPanelHsls.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts50"));
    }else {
      panelPort.setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CoPorts3000"));
      ((TitledBorder)scrollPanelHsls.getBorder()).setTitle(GlobalResources.getLocalString("AddVLANDialogContent.CPEPorts3000"));
    }
    // A checkbox change first enables or disables the row's buttons and then re-runs the used-port
    // rule. The rule runs last so its locks win over the blanket enabling.
    checkboxColan.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          if (e.getStateChange() == ItemEvent.SELECTED) {
            radioButtonColanUntagged.setEnabled(true);
            radioButtonColanTagged.setEnabled(true);
            radioButtonColanStacked.setEnabled(true);
            radioButtonColanConditionalStacked.setEnabled(true) ;
          } else {
            radioButtonColanUntagged.setEnabled(false);
            radioButtonColanTagged.setEnabled(false);
            radioButtonColanStacked.setEnabled(false);
            radioButtonColanConditionalStacked.setEnabled(false) ;
          }
          updateColanUsedPort();
        }
      });
    for (int i = 0; i < 10; i++) {
      final int j = i;
      checkboxPort[i].addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
              radioButtonPortUntagged[j].setEnabled(true);
              radioButtonPortTagged[j].setEnabled(true);
              radioButtonPortStacked[j].setEnabled(true);
              radioButtonPortConditionalStacked[j].setEnabled(true);
            } else {
              radioButtonPortUntagged[j].setEnabled(false);
              radioButtonPortTagged[j].setEnabled(false);
              radioButtonPortStacked[j].setEnabled(false);
              radioButtonPortConditionalStacked[j].setEnabled(false);
            }
            updateEthUsedPort(j);
          }
        });
    }
    for (int i = 0; i < 1; i++) {
      final int j = i;
      checkboxGbe[i].addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            // Selecting the GBE box re-enables its untagged, tagged and conditional-stacked
            // buttons. Clearing it disables all four.
            if (e.getStateChange() == ItemEvent.SELECTED) {
              radioButtonGbeUntagged[j].setEnabled(true);
              radioButtonGbeTagged[j].setEnabled(true);
              radioButtonGbeConditionalStacked[j].setEnabled(true);
            } else {
              radioButtonGbeUntagged[j].setEnabled(false);
              radioButtonGbeTagged[j].setEnabled(false);
              radioButtonGbeStacked[j].setEnabled(false);
              radioButtonGbeConditionalStacked[j].setEnabled(false);
            }
            updateGBEUsedPort(j);
          }
        });
    }
    for (int i = 0; i <128; i++) {
      final int j = i;
      checkboxHsl[i].addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
              // An HSL row's buttons change only while its checkbox is enabled, so rows locked by
              // the used-port rules keep their disabled buttons.
              if (checkboxHsl[j].isEnabled()) {
                radioButtonHslUntagged[j].setEnabled(true);
                radioButtonHslTagged[j].setEnabled(true);
                radioButtonHslStacked[j].setEnabled(true);
                radioButtonHslConditionalStacked[j].setEnabled(true);
              }
            } else {
              if (checkboxHsl[j].isEnabled()) {
                radioButtonHslUntagged[j].setEnabled(false);
                radioButtonHslTagged[j].setEnabled(false);
                radioButtonHslStacked[j].setEnabled(false);
                radioButtonHslConditionalStacked[j].setEnabled(false);
              }
            }
            updateCPEUsedPort(j);
          }
        });
    }
    for (int i = 0; i < 5; i++) {
      final int j = i;
      checkboxLAG[i].addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
              radioButtonLAGUntagged[j].setEnabled(true);
              radioButtonLAGTagged[j].setEnabled(true);
              radioButtonLAGStacked[j].setEnabled(true);
              radioButtonLAGConditionalStacked[j].setEnabled(true);
            } else {
              radioButtonLAGUntagged[j].setEnabled(false);
              radioButtonLAGTagged[j].setEnabled(false);
              radioButtonLAGStacked[j].setEnabled(false);
              radioButtonLAGConditionalStacked[j].setEnabled(false);
            }
            updateLAGUsedPort(j);
          }
        });
    }
  }
  
  /**
   * Applies the locks for HSL row i against the model's knowledge of how Hsl(i + 1) is used. A
   * test written as isEdit && !x || !isEdit holds in add mode, or in edit mode when this VLAN does
   * not already use the port that way.
   */
  public void updateCPEUsedPort(int i) {
    AddVLANDialogModel model = (AddVLANDialogModel) this.model;
    CEthAid ethAid = CEthAid.Hsl(i + 1);

    // With VLAN_SPECIAL_STACK, a port already untagged elsewhere loses only its untagged button. A
    // port already stacked elsewhere is forced to tagged and locked, but only without
    // traffic-stack-untagged support and outside MGMT or PWE edits.
    if (model.isSupported(SupportItem.VLAN_SPECIAL_STACK)) {
      if (model.isContainsUport(ethAid)) {
        if (isEdit && !model.isUntagged(ethAid) || !isEdit) {
          radioButtonHslUntagged[i].setEnabled(false);
        }
      } else {
        if (model.isContainsSport(ethAid) && !model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED)) {
          if (isEdit && !model.isStacked(ethAid) || !isEdit) {
            if ((!isEdit || !model.isTypeMGMTorPWE())) {
              radioButtonHslStacked[i].setEnabled(false);
              radioButtonHslTagged[i].setSelected(true);
              checkboxHsl[i].setEnabled(false);
            }
          }
        }
      }

      if ((model.isStacked() && (!isEdit || !model.isStacked(ethAid) || !isEdit))) {
        radioButtonHslUntagged[i].setEnabled(false);
      }

      // getPortAppearence drives the stacked lock. In edit mode without MGMT untagged it locks
      // unless the value is 0, or is 1 with the port in this VLAN. With MGMT untagged the
      // unlocking values are 1, or 2 with the port in this VLAN. In add mode it locks from 2.
      int portAppearence = model.getPortAppearence(ethAid);

      if ((isEdit && !model.isMgmtContainsUport(ethAid))
          && (!model.isVlanContainsPort(ethAid) || portAppearence != 1)
          && (portAppearence != 0)) {
        radioButtonHslStacked[i].setEnabled(false);
      } else if ((isEdit && model.isMgmtContainsUport(ethAid))
          && (!model.isVlanContainsPort(ethAid) || portAppearence != 2)
          && (portAppearence != 1)) {
        radioButtonHslStacked[i].setEnabled(false);
      } else if (!isEdit && portAppearence >= 2) {
        radioButtonHslStacked[i].setEnabled(false);
      }
      if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED)) {
        if (model.isStacked() && (!isEdit || !model.isStacked(ethAid) || !isEdit) && portAppearence == 2) {
          radioButtonHslUntagged[i].setEnabled(false);
        } else if (model.isStacked() && (!isEdit || !model.isStacked(ethAid) || !isEdit) && portAppearence == 1) {

        }

        // With traffic stack untagged support, the stacked button simply follows the checkbox,
        // which overrides the appearance-based lock above.
        if (model.isSupported(SupportItem.VLAN_TRAFFIC_STACK_UNTAGGED)) {
          radioButtonHslStacked[i].setEnabled(checkboxHsl[i].isSelected());
        }
      }

    } else {
      // Without special stacking, an untagged use elsewhere leaves only tagged available. A
      // stacked use elsewhere forces tagged and disables the checkbox, and a conditional-stacked
      // use disables stacked while keeping the checkbox and conditional button enabled.
      if (model.isContainsUport(ethAid)) {
        if (isEdit && (!model.isUntagged(ethAid)) || !isEdit) {
          radioButtonHslUntagged[i].setEnabled(false);
          radioButtonHslStacked[i].setEnabled(false);
          radioButtonHslTagged[i].setSelected(true);
          radioButtonHslConditionalStacked[i].setEnabled(false);
        }
      } else if (model.isContainsSport(ethAid)) {
        if (isEdit && !model.isStacked(ethAid) || !isEdit) {
          radioButtonHslStacked[i].setEnabled(false);
          radioButtonHslTagged[i].setSelected(true);
          checkboxHsl[i].setEnabled(false);
          radioButtonHslConditionalStacked[i].setEnabled(false);
        }
      } else if (model.isContainsConditionalSport(ethAid)) {
        if ((isEdit && !model.isConditionalStacked(ethAid)) || !isEdit) {
          radioButtonHslStacked[i].setEnabled(false);
          radioButtonHslTagged[i].setSelected(false);
          checkboxHsl[i].setEnabled(true);
          radioButtonHslConditionalStacked[i].setEnabled(true);
        }
      }

      if (model.isStacked() && (!isEdit || !model.isStacked(ethAid) || !isEdit)) {
        radioButtonHslUntagged[i].setEnabled(false);
      }

      // Here the stacked lock is stricter. In add mode any value of 1 or more locks it, and in
      // edit mode only 0, or 1 with the port already in this VLAN, keeps it.
      int portAppearence = model.getPortAppearence(ethAid);

      if (isEdit && (!model.isVlanContainsPort(ethAid) || portAppearence != 1) && (portAppearence != 0)) {
        radioButtonHslStacked[i].setEnabled(false);
      } else if (!isEdit && portAppearence >= 1) {
        radioButtonHslStacked[i].setEnabled(false);
      }
    }

    // MGMT and PWE edits never allow stacked on an HSL.
    if (isEdit && model.isTypeMGMTorPWE()) {
      radioButtonHslStacked[i].setEnabled(false);
    }

  }

  /**
   * The same rule set as the non-special HSL branch, applied to Eth(i + 1). Untagged use elsewhere
   * leaves only tagged, stacked use forces tagged and locks the checkbox, and conditional-stacked
   * use locks the checkbox but enables the conditional button.
   */
  public void updateEthUsedPort(int i) {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    CEthAid ethAid = CEthAid.Eth(i + 1);
    boolean isPortAsStack = model.isContainsSport(ethAid);
    if (model.isContainsUport(ethAid)) {
      if (isEdit && !model.isUntagged(CEthAid.Eth(i + 1)) ||
          !isEdit) {
        radioButtonPortUntagged[i].setEnabled(false);
        radioButtonPortStacked[i].setEnabled(false);
        radioButtonPortTagged[i].setSelected(true);
        radioButtonPortConditionalStacked[i].setEnabled(false);
      }
    } else if (isPortAsStack) {
      if (isEdit && !model.isStacked(ethAid) || !isEdit) {
        radioButtonPortStacked[i].setEnabled(false);
        radioButtonPortTagged[i].setSelected(true);
        checkboxPort[i].setEnabled(false);
        radioButtonPortConditionalStacked[i].setEnabled(false);
      } 
    } else if(model.isContainsConditionalSport(ethAid)) {
        if ( (isEdit && !model.isConditionalStacked(ethAid) || !isEdit) ) {
          radioButtonPortStacked[i].setEnabled(false);
          radioButtonPortTagged[i].setSelected(false);
          checkboxPort[i].setEnabled(false);
          radioButtonPortConditionalStacked[i].setEnabled(true);
        }
    }
    // A port already stacked elsewhere cannot also be made untagged here, unless this edited VLAN
    // is the one stacking it.
    if (isPortAsStack && (!isEdit || !model.isStacked(ethAid) || !isEdit) )
      radioButtonPortUntagged[i].setEnabled(false);
    int portAppearence = model.getPortAppearence(ethAid);
      // Stacked stays available in edit mode only when the value is 0, or is 1 with the port
      // already in this VLAN. For example, a value of 2 locks it. In add mode any value of 1 or
      // more locks it.
      if (isEdit&&(!((model.isVlanContainsPort(ethAid)) && portAppearence == 1)) && (portAppearence != 0)) {
        radioButtonPortStacked[i].setEnabled(false);
      } else {
        if (!isEdit&&portAppearence >= 1)
              radioButtonPortStacked[i].setEnabled(false);
          }
      if(isEdit && model.isTypeMGMTorPWE()){
        radioButtonPortStacked[i].setEnabled(false);
      }
  }

  /**
   * LAG version of the rules for Lag(i + 1). For a conditional-stacked use elsewhere, the
   * conditional button is enabled and selected, and the test uses model.isStacked rather than
   * isConditionalStacked.
   */
  public void updateLAGUsedPort(int i) {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    CEthAid ethAid = CEthAid.Lag(i + 1);
    if (model.isContainsUport(ethAid)) {
      if (isEdit && !model.isUntagged(ethAid) || !isEdit) {
        radioButtonLAGUntagged[i].setEnabled(false);
        radioButtonLAGStacked[i].setEnabled(false);
        radioButtonLAGTagged[i].setSelected(true);
      }
    } else if (model.isContainsSport(ethAid)) {
      if (isEdit && !model.isStacked(ethAid) || !isEdit) {
        radioButtonLAGStacked[i].setEnabled(false);
        radioButtonLAGTagged[i].setSelected(true);
        checkboxLAG[i].setEnabled(false);
      }
    } else if(model.isContainsConditionalSport(ethAid)) {
        if (isEdit && !model.isStacked(ethAid) || !isEdit) {
            radioButtonLAGConditionalStacked[i].setEnabled(true) ;
            radioButtonLAGConditionalStacked[i].setSelected(true) ;
        }
    }
    if (model.isContainsSport(ethAid) && (!isEdit || !model.isStacked(ethAid) || 
                                          !isEdit))
      radioButtonLAGUntagged[i].setEnabled(false);
    int portAppearence = model.getPortAppearence(ethAid);
       if (isEdit&&(!((model.isVlanContainsPort(ethAid)) && portAppearence == 1)) && (portAppearence != 0)) {
             radioButtonLAGStacked[i].setEnabled(false);
           } else {
             if (!isEdit&&portAppearence >= 1)
             radioButtonLAGStacked[i].setEnabled(false);
           }
       if (isEdit && model.isTypeMGMTorPWE()){
             radioButtonLAGStacked[i].setEnabled(false);
           }
  }

  /**
   * COLAN version of the rules. Here the conditional-stacked button is selected or deselected
   * instead of being enabled or disabled, and conditional-stacked use elsewhere selects it and
   * locks the checkbox.
   */
  public void updateColanUsedPort() {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    CEthAid ethAid = CEthAid.COLAN();
    boolean isPortAsStack = model.isContainsSport(ethAid);
    if (model.isContainsUport(ethAid)) {
      if (isEdit && !model.isUntagged(ethAid) || !isEdit) {
        radioButtonColanUntagged.setEnabled(false);
        radioButtonColanStacked.setEnabled(false);
        radioButtonColanTagged.setSelected(true);
        radioButtonColanConditionalStacked.setSelected(false);
      }
    } else if (isPortAsStack) {
      if (isEdit && !model.isStacked(ethAid) || !isEdit) {
        radioButtonColanStacked.setEnabled(false);
        radioButtonColanTagged.setSelected(true);
        checkboxColan.setEnabled(false);
        radioButtonColanConditionalStacked.setSelected(false);
      }
    } else if(model.isContainsConditionalSport(ethAid)) {
        if (isEdit && !model.isConditionalStacked(ethAid) || !isEdit) {
          radioButtonColanStacked.setEnabled(false);
          radioButtonColanTagged.setSelected(false);
          checkboxColan.setEnabled(false);
          radioButtonColanConditionalStacked.setSelected(true);
        }
    }
    if (isPortAsStack && (!isEdit || !model.isStacked(ethAid) || !isEdit) )
      radioButtonColanUntagged.setEnabled(false);
    int portAppearence = model.getPortAppearence(ethAid);
      if (isEdit&&(!((model.isVlanContainsPort(ethAid)) && portAppearence == 1)) && (portAppearence != 0)) {
        radioButtonColanStacked.setEnabled(false);
      } else {
        if (!isEdit&&portAppearence >= 1)
              radioButtonColanStacked.setEnabled(false);
          }
      if(isEdit && model.isTypeMGMTorPWE()){
        radioButtonColanStacked.setEnabled(false);
      }
  }
  
  /**
   * GBE version of the rules for GBE(i + 1). It handles untagged and stacked use elsewhere and the
   * appearance lock, with no conditional-stacked branch.
   */
  public void updateGBEUsedPort(int i) {
    AddVLANDialogModel model = (AddVLANDialogModel)this.model;
    CEthAid ethAid = CEthAid.GBE(i + 1);
    boolean isPortAsStack = model.isContainsSport(ethAid);
    if (model.isContainsUport(ethAid)) {
      if (isEdit && !model.isUntagged(CEthAid.GBE(i + 1)) ||
          !isEdit) {
        radioButtonGbeUntagged[i].setEnabled(false);
        radioButtonGbeStacked[i].setEnabled(false);
        radioButtonGbeTagged[i].setSelected(true);
      }
    } else if (isPortAsStack) {
      if (isEdit && !model.isStacked(ethAid) || !isEdit) {
        radioButtonGbeStacked[i].setEnabled(false);
        radioButtonGbeTagged[i].setSelected(true);
        checkboxGbe[i].setEnabled(false);
      }
    }
    if (isPortAsStack && (!isEdit || !model.isStacked(ethAid) || !isEdit) )
      radioButtonGbeUntagged[i].setEnabled(false);
    int portAppearence = model.getPortAppearence(ethAid);
      if (isEdit&&(!((model.isVlanContainsPort(ethAid)) && portAppearence == 1)) && (portAppearence != 0)) {
        radioButtonGbeStacked[i].setEnabled(false);
      } else {
        if (!isEdit&&portAppearence >= 1)
              radioButtonGbeStacked[i].setEnabled(false);
          }
      if(isEdit && model.isTypeMGMTorPWE()){
        radioButtonGbeStacked[i].setEnabled(false);
      }
  }
  
  @Override
  public boolean skipEditWhenNoUserInput()
  {
    return true;
  }
  // put EVC Id for each EVC
  class EVCComboBoxRenderer extends BasicComboBoxRenderer {
      AddVLANDialogModel model;
      public EVCComboBoxRenderer(AddVLANDialogModel model) {
        super();
        this.model = model;
      }
      public Component getListCellRendererComponent(
        JList list, Object value, int index, boolean isSelected, boolean
        cellHasFocus) {

        // Selection colours are set by hand because this renderer fills in its own text instead of
        // relying on the superclass for the label.
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

       if (value == null) {
         setText("");
       } 
       else {
         if(value instanceof AIDPrefix) {
           setText(value == null ? "" : GlobalResources.getLocalString(value));
         } else {
           String evcId = model.getEVCId((String)value);
           setText(value.toString()+"("+evcId+")" );
         }
       }

        setFont(list.getFont());
        setToolTipText(this.getText());
        setFont(list.getFont());
        // Every rendered cell copies its text to the combo's tooltip, so the tooltip ends up
        // showing the last cell drawn.
        comboEvcAid.setToolTipText(this.getToolTipText());
        return this;
      }
  }
  
	 /** INTEGRATION FUNCTION */
  @Override
	 public String[] getTl1OperationConmmands() {
		 return getTl1Command();
	 }

	 /** INTEGRATION FUNCTION */
	 public static String[] getTl1Command() {
		 // Lists the ENT-VLAN and ED-VLAN commands built by Tl1CommandBuilder. The method is
		 // static so the list is available without a dialog instance, and getTl1OperationConmmands
		 // returns the same list.
		 return new String[]{
				 Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN),
				 Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN)
		 };
	 }

}
