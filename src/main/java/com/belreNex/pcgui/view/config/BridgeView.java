/*
 * Shows one bridge's settings in a Swing screen: bridge parameters, the forwarding MAC table with
 * a port filter, duplicate-MAC and tracer panels, spanning-tree (STP) values, and the buttons that
 * open configuration dialogs. The constructor calls jbInit to build the fixed layout, then
 * attaches the filter listener and the enable rules for Edit and Delete. setVersionSupport takes
 * the device's numeric support codes and decides which rows, buttons and filter choices exist.
 * setModelObject binds a BridgeModel and its table data, and refreshFromModel copies the model's
 * values into the labels. Selecting a filter radio button passes a port to the model through
 * setFilter. getSelectedEntry maps the selected table row back to a model entry.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.ForwardDB;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.BridgeModel;
import com.belreNex.pcgui.model.config.VLANModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.AddFWRDBDialogContent;
import com.belreNex.pcgui.view.dialog.BridgeConfigSingleDialogContent;
import com.belreNex.pcgui.view.dialog.BridgeDynamicDialogContent;
import com.belreNex.pcgui.view.dialog.BridgeMACDuplicateDialogContent;
import com.belreNex.pcgui.view.dialog.BridgeTracerDialogContent;
import com.belreNex.pcgui.view.dialog.ClearDuplicateAlertDialogContent;
import com.belreNex.pcgui.view.dialog.DeleteFWRDBDialogContent;
import com.belreNex.pcgui.view.dialog.EditFWRDBDialogContent;
import com.belreNex.pcgui.view.dialog.LLDPConfigDialogContent;
import com.belreNex.pcgui.view.dialog.StpConfigDialogContent;
import com.belreNex.pcgui.view.logic.OnOffRenderer;
import com.belreNex.pcgui.view.logic.ProviderBridgeRenderer;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class BridgeView extends ConfigView
{

  /**
   * attributes for Entity table:
   */
  private static final String TABLE_NAME = "BridgeForwardDBTable";
  /**
   * Column keys are the table name plus a suffix, for example "BridgeForwardDBTable.MACAddress".
   * The constructor also passes this key as the default sort column.
   */
  private static final String MAC_COLUMN = TABLE_NAME + ".MACAddress";
  private static final String PORT_COLUMN = TABLE_NAME + ".Port";
    
  
  /**
   * Orders entries by the String form of their port, so the order is lexicographic rather than
   * numeric: the strings "10" and "2" compare with "10" first because '1' sorts before '2'. Both
   * arguments are cast to ForwardDB.ForwardEntry, so any other element type throws
   * ClassCastException. A null port throws NullPointerException.
   */
  private static final Comparator<Object> PORT_COMPARATOR = new Comparator<Object> ()
            {
               public int compare (Object o1, Object o2)
               {
                 return ((ForwardDB.ForwardEntry) o1).getPort().toString().compareTo
                 (((ForwardDB.ForwardEntry) o2).getPort().toString());
               }
               public boolean equals (Object obj)
               {
                 return (false);
               }
             };
  
  /**
   * Orders entries by their MAC address using that type's own compareTo. Casting fails on anything
   * that is not a ForwardEntry, and a null address in o1 throws NullPointerException.
   */
  private static final Comparator<Object> MAC_COMPARATOR = new Comparator<Object> ()
            {
              public int compare (Object o1, Object o2)
              {        
                return((ForwardDB.ForwardEntry)o1).getMACAddress().compareTo(((ForwardDB.ForwardEntry)o2).getMACAddress());
              }
              public boolean equals(Object obj)
              {
                 return(false);  
              }
            };
  
  /**
   * The two columns appear in this order, each 120 wide and paired with the comparator used to
   * sort it. The constructor installs this array through table.setColumns.
   */
  private static final EntityTable.ColumnDescriptor[] columns =
    {
      new EntityTable.ColumnDescriptor(MAC_COLUMN, 120, MAC_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_COLUMN, 120, PORT_COMPARATOR)

    };


  /**
   * Its support code and visibility follow the bridge tracer support code in setVersionSupport.
   */
  private final GroupPanel panelFrameTrigger = new GroupPanel();
  /**
   * Holds the port filter row (row 0), the table scroll (row 1), the forwarding buttons (row 2)
   * and the duplicate-MAC subpanel (row 3). setVersionSupport re-adds the button row and changes
   * the title.
   */
  private final GroupPanel panelData = new GroupPanel();

  /**
   * Shown only when the duplicate-MAC support code is 3. It holds the alarm text and the Clear
   * Alert and View Duplicate buttons.
   */
  private final SubGroupPanel panelDuplicateMac = new SubGroupPanel();
  private final FieldLabel labelAging = new FieldLabel();
  private final ValueLabel valueAging = new ValueLabel();
  /**
   * Enabled only when the model is editable and isCo() holds, and hidden whenever isCo() is false.
   * refreshFromModel sets both on every refresh.
   */
  private final DynamicButton buttonConfig = new DynamicButton();
  /**
   * Holds the "view MAC on" label and the filter radio buttons. setVersionSupport empties it and
   * rebuilds it, so which buttons appear depends on the support codes.
   */
  private final JPanel jPanel1 = new JPanel();
  private final FieldLabel fieldLabel1 = new FieldLabel();
  /**
   * The five filter buttons share one ButtonGroup, so at most one is selected. setFilter reads
   * them in a fixed order to pick the port passed to the model.
   */
  private final EnumerationRadioButton radioButtonHsl = new EnumerationRadioButton();
  private final EnumerationRadioButton radioButtonEth1 = new EnumerationRadioButton();
  private final EnumerationRadioButton radioButtonEth2 = new EnumerationRadioButton();
  private final EnumerationRadioButton radioButtonColan = new EnumerationRadioButton();
  private final EnumerationRadioButton radioButtonAll = new EnumerationRadioButton();
  /**
   * Holds Add, Edit, Delete, Clear and View Dynamic in a FlowLayout with 1 px horizontal gap and
   * no vertical gap.
   */
  private final JPanel panelFrwdMac = new JPanel();
  /**
   * refreshFromModel sets what this button does on each refresh: it opens the add dialog below 256
   * entries, or shows an error key at 256 or more.
   */
  private final DynamicButton buttonAdd = new DynamicButton();
  private final DynamicButton buttonEdit = new DynamicButton();
  private final DynamicButton buttonDelete = new DynamicButton();
  private final DynamicButton buttonClear = new DynamicButton();
  private final DynamicButton buttonViewDynamic = new DynamicButton();
  /**
   * jbInit sets this as the viewport of the entity table, with a preferred size of 452 by 198.
   * setVersionSupport hides it when static forwarding support is 1.
   */
  private final JScrollPane scroll = EntityTable.createScrollPaneForEntityTable();
  private final EntityTable table = new EntityTable();

  private final FieldLabel ingBurstLabel = new FieldLabel();
  private final ValueLabel ingBurstValue = new ValueLabel();
  private final FieldLabel scheduleLabel = new FieldLabel();
  private final ValueLabel scheduleValue = new ValueLabel();
  private final FieldLabel flexScheduleLabel = new FieldLabel();
  private final ValueLabel flexScheduleValue = new ValueLabel();

  private final FieldLabel wfqLabel = new FieldLabel();
  private final ValueLabel wfqValue = new ValueLabel();
  /**
   * Shows the weights in parentheses under the WFQ value. It is filled from either the MEF block
   * or the auto-weight block, and its tooltip repeats its text.
   */
  private final ValueLabel wfqWeightValue = new ValueLabel();

  private final ValueLabel vlanModeValue = new ValueLabel();

  private final FieldLabel wredLabel = new FieldLabel();
  private final ValueLabel wredValue = new ValueLabel();
  private final FieldLabel labelTagType = new FieldLabel();
  private final ValueLabel valueTagType = new ValueLabel();
  private final FieldLabel labelMgmtVlanId = new FieldLabel();
  private final ValueLabel valueMgmtVlanId = new ValueLabel();
  private final FieldLabel labelOtherEncapsulation = new FieldLabel();
  private final ValueLabel valueOtherEncapsulation = new ValueLabel();
  private final DynamicButton buttonClearAlert = new DynamicButton();
  private final DynamicButton buttonViewDuplicateMACAdress = new DynamicButton();
  /**
   * Shows the duplicate-MAC alarm state, in the red label colour while the alarm is on and the
   * normal value colour otherwise.
   */
  private final ValueLabel vduplicateMacAddressLabel = new ValueLabel();
  private final DynamicButton buttonTrigger = new DynamicButton();
  /**
   * Its action command is rebuilt on each refresh as "navigate:attached:" or "navigate:peer:"
   * followed by the VLANModel class name.
   */
  private final LinkButton buttonVlan = new LinkButton();
  private final ValueLabel valueStpEnable = new ValueLabel();
  private final ValueLabel valueStpType = new ValueLabel();
  private final ValueLabel valueStpMaxAge = new ValueLabel();
  private final ValueLabel valueStpHelloTime = new ValueLabel();
  private final ValueLabel valueStpFrwdDelay = new ValueLabel();
  private final ValueLabel valueStpAHoldCount = new ValueLabel();
  private final DynamicButton buttonStpConfig = new DynamicButton();
  private final ValueLabel valueStpBridgePrio = new ValueLabel();
  private final FieldLabel labelStpBpduaddr = new FieldLabel();
  private final ValueLabel valueStpBpduaddr = new ValueLabel();
  /**
   * Fields from here to valueStpActualFrwdDelay show live STP instance values. refreshFromModel
   * enables or disables them together according to whether STP is enabled.
   */
  private final ValueLabel valueStpActualRootPrio = new ValueLabel();
  private final ValueLabel valueStpActualRootMAC = new ValueLabel();
  private final ValueLabel valueStpActualRootPort = new ValueLabel();
  private final ValueLabel valueStpActualPathCost = new ValueLabel();
  private final ValueLabel valueStpActualMaxAge = new ValueLabel();
  private final ValueLabel valueStpActualHelloTime = new ValueLabel();
  private final ValueLabel valueStpActualFrwdDelay = new ValueLabel();
  private final FieldLabel labelLagBalance = new FieldLabel();
  private final ValueLabel valueLagBalance = new ValueLabel();
  /**
   * These two rows belong to the auto-weight feature and are shown only when the auto-weight
   * support code is 3.
   */
  private FieldLabel labelWFQLastChange = new FieldLabel();
  private ValueLabel valueWFQLastChange = new ValueLabel();
 
  /**
   * The learning row and the limit-size row are never meant to show together. Both
   * setVersionSupport and refreshFromModel hide learning when the MAC-limit feature is present.
   */
  private final FieldLabel labelFrwDbLearning = new FieldLabel();
  private final ValueLabel valueFrwDbLearning = new ValueLabel();
  private final FieldLabel labelLimitSize = new FieldLabel();
  private final ValueLabel valueLimitSize = new ValueLabel();
  private final FieldLabel labelLimitHdlr = new FieldLabel();
  private final ValueLabel valueLimitHdlr = new ValueLabel();
  private final FieldLabel labelLLDP =new FieldLabel();
  private final ValueLabel valueLLDP =new ValueLabel();
  private final FieldLabel labelProtected =new FieldLabel();
  private final ValueLabel valueProtected =new ValueLabel();
  private final DynamicButton buttonLLDP =new DynamicButton();
  /**
   * 3600 is 60 × 60, the seconds in an hour. The hour figures in refreshFromModel get the same
   * result by dividing by SECONDS twice.
   */
  public static final int FROM_HOURS_TO_SEC = 3600;
  /**
   * Used twice as an integer divisor to turn seconds into whole hours, so fractions are dropped.
   * For example 7200 / 60 / 60 = 2, 5400 / 60 / 60 = 1, and 300 / 60 / 60 = 0.
   */
  public static final int SECONDS = 60;
  
  /**
   * Passes the BRIDGE view type to the base view, then sets the inherited title and tree-label
   * formats from localized patterns. It configures the table, builds the layout, and wires the
   * listeners and button rules. Dialogs are not attached here; initButtonsActions does that.
   */
  public BridgeView ()
  {     
    super(ConfigViewTypeSpecifier.BRIDGE);

    titleFormat = new MessageFormat(GlobalResources.
    getLocalString("BridgeView.TitleFormat"));
    treeLabelFormat = new MessageFormat(GlobalResources.
    getLocalString("BridgeView.TreeLabelFormat"));

    // Columns are installed before the default sort column is named, because that name must be one
    // of the column keys; here it is MAC_COLUMN.
    table.setColumns(columns);
    table.setDefaultSortingColumn(MAC_COLUMN);
    
    // An exception from jbInit is only printed, so construction goes on and the listeners below
    // are still attached to whatever layout was built.
    try
    {
      jbInit ();
    }
    catch (Exception e)
    {
      e.printStackTrace ();
    }
    // Acting only on SELECTED events means setFilter runs for the newly chosen button and not
    // again for the button that the group deselects.
    ItemListener listener = new ItemListener ()
    {
      public void itemStateChanged (ItemEvent e)
      {
        if (e.getStateChange () == ItemEvent.SELECTED)
        {
          setFilter ();
        }
      }
    };
    // The listener is attached after jbInit, so radioButtonAll.setSelected(true) in jbInit does
    // not call setFilter while no model is set.
    radioButtonHsl.addItemListener (listener);
    radioButtonEth1.addItemListener (listener);
    radioButtonEth2.addItemListener (listener);
    radioButtonColan.addItemListener (listener);
    radioButtonAll.addItemListener (listener);

    // Edit and Delete are tied to the table so their enabled state can follow the selection, using
    // the criterion named SINGLE_SELECTION. This matches the table's single-selection mode set at
    // the end of jbInit.
    buttonDelete.setEntityTable(table);
    buttonEdit.setEntityTable(table);
    buttonDelete.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
    buttonEdit.setEnableCriterion(DynamicButton.SINGLE_SELECTION);

    /**** configures buttons so that they will be enabled on READ-ONLY mode **/
    buttonViewDynamic.setEnabledOnReadOnly(true);
    buttonViewDuplicateMACAdress.setEnabledOnReadOnly(true);
    buttonTrigger.setEnabledOnReadOnly(true);


  }

  /**
   * The base class refreshes first. The model is then cast to BridgeModel, so any other model type
   * throws ClassCastException. Most sections write one label each and are gated by isSupported
   * checks. Some sections depend on order: the auto-weight block at the end overwrites the WFQ
   * labels set earlier, and the MAC-limit block hides the learning row that was just shown.
   */
  public void refreshFromModel()
  {
    super.refreshFromModel ();
    BridgeModel model = (BridgeModel) getModel ();
    
    //aging time handling:
    if (model.getAgeingTime().intValue() == 0)
    {
      valueAging.setText
      (GlobalResources.getLocalString("BridgeView.Ageing.OFF"));
    }
    else
    {
      // With the extra-time feature, whole hours are appended to the seconds text. For example
      // 7200 gives the ON format with 7200 seconds, then " / 2 " and the hours word. 300 gives " /
      // 0 " because the division truncates.
      if(model.getMetaLightNE().isSupported(SupportItem.BRIDGE_AGENT_EXTRA_TIME))
      {
      valueAging.setText
      (MessageFormat.format(GlobalResources.getLocalString
      ("BridgeView.Aging.ONFormat"), model.getAgeingTime(), GlobalResources.
      getLocalString("BridgeView.Aging.seconds")) + " / " + model.getAgeingTime().intValue() / SECONDS /SECONDS +" " + GlobalResources.getLocalString("BridgeConfigDialogContent.hours"));
      }
      else
	 {
      valueAging.setText
      (MessageFormat.format(GlobalResources.getLocalString
      ("BridgeView.Aging.ONFormat"), model.getAgeingTime(), GlobalResources.
      getLocalString("BridgeView.Aging.seconds")));
    	  } 
    }
     
    // Without this feature the value label keeps its previous text; setVersionSupport hides the
    // row when its code is not 3.
    if(model.getMetaLightNE().isSupported(SupportItem.LAG_BALANCE))
    {
      Object lagBalance=model.getLagBalance();
      valueLagBalance.setText(lagBalance);
    }

           
    //scheduling handling:
    scheduleValue.setText(GlobalResources.
    getLocalString(model.getSchedule()));
    //wfq handling:  
    BoolYN autoWeight = BoolYN.NO;
    if(model.isSupported(SupportItem.BRIDGE_AUTOWEIGHT)) 
    {
        autoWeight = model.getAutoWeight();
    }
    
    if(model.getMetaLightNE().isSupported(SupportItem.MEF_SCHEDULE_IN_BRIDGE))
    {
      String autoStr = "";
      // When auto weights are on, a localized note is appended after both the WFQ text and the
      // flexible schedule text.
      if (autoWeight != null && autoWeight.booleanValue())
      {
          autoStr = GlobalResources.
          getLocalString("BridgeView.Label.AutoWeightsNote");
      }

      // '&' separators in the WFQ string become ':' for display, so "4&2&1" shows as "4:2:1". The
      // weights appear in parentheses in the row below. A null WFQ empties both labels.
      if (model.getWFQ() != null)
      {
          String wfq = model.getWFQ();
          String weight = model.getWeight();
          wfq = wfq.replace('&' , ':');
          wfqValue.setText(wfq + " " + autoStr);
          wfqWeightValue.setText("(" + weight + ")");
      }
      else
      {
          wfqValue.setText("");
          wfqWeightValue.setText("");
      }
        
      // As with the schedule, the model returns a resource key that is localized before the
      // optional auto-weight note is appended.
      flexScheduleValue.setText(GlobalResources.
        getLocalString(model.getFlexSchedule())+ " " + autoStr);
    }
    //vlan mode handling:
    
    vlanModeValue.setText(model.getVlanMode());
    
    //wred handling:
    if(model.getWred()!=null)
    {
      wredValue.setText(model.getWred() == BoolYN.YES?
      GlobalResources.getLocalString("SystemConfigDialogContent.On") :
      GlobalResources.getLocalString("SystemConfigDialogContent.Off") );
    }
    
    //Clear forwarding table button handling:
    buttonClear.setEnabled(buttonClear.isEnabled() &&
    model.getForwardEntriesCount() != 0);
    
    //add forwarding mac address button handling:
    if (model.getForwardEntriesCount() < 256)
    {
      buttonAdd.setDialogToInvoke(AddFWRDBDialogContent.class);
    }
    else
    {
      buttonAdd.setErrorMessage("BridgeView.ErrorMSG.TooManyEntries");
      
    }
    
    //configure button handling:
    buttonConfig.setEnabled(model.isEditable()&&model.isCo());
    buttonConfig.setVisible(model.isCo());

    
    //tag type and management vlan id:
    if(model.getVlanMode().equals(VlanMode.DOT1Q))
    {
      valueTagType.setVisible(true);
      labelTagType.setVisible(true);
      valueMgmtVlanId.setVisible(false);
      labelMgmtVlanId.setVisible(false);
      valueTagType.setText(model.getTagType());
    }
    else
    if(model.getVlanMode().equals(VlanMode.DOT1D))
    {
       valueMgmtVlanId.setVisible(true);
       labelMgmtVlanId.setVisible(true);
       valueTagType.setVisible(false);
       labelTagType.setVisible(false);
       // A management VLAN ID of 0 shows the localized ZeroValue text rather than "0". A null ID
       // clears the label.
       if(model.getMgmtVid() != null)
       {
         valueMgmtVlanId.setText
         (model.getMgmtVid().intValue() == 0 ? 
         GlobalResources.getLocalString("ZeroValue"):
         model.getMgmtVid().toString());   
       }
       else
       {
         valueMgmtVlanId.setText("");
       }
    }
    else
    {
      valueTagType.setVisible(false);
      labelTagType.setVisible(false);
      valueMgmtVlanId.setVisible(false);
      labelMgmtVlanId.setVisible(false);
    }  
    
    //Duplicate mac address handling:
    if (model.isDuplicateMacAlarmOn())
    {
      vduplicateMacAddressLabel.setText
      (GlobalResources.getLocalString("BridgeView.Duplicate.ON"));
      vduplicateMacAddressLabel.setForeground(UIResources.
      getColorResource("ObjectArea.RedLabel.FG"));
      buttonClearAlert.setEnabled(buttonClearAlert.isEnabled());
    }
    else
    {
      vduplicateMacAddressLabel.setText
      (GlobalResources.getLocalString("BridgeView.Duplicate.OFF"));
      vduplicateMacAddressLabel.setForeground(UIResources.
      getColorResource("ObjectArea.ValueLabel.FG"));
      buttonClearAlert.setEnabled(false);
    }  
 //vlan button handling:
  buttonVlan.setActionCommand
      ("navigate:" + (model.getMetaLightNE().isAttached() ? 
          "attached" : "peer") + ":" + VLANModel.class.getName());
  // Like Clear, the VLAN link can only stay enabled or become disabled here. It is disabled
  // whenever the VLAN mode read through getIBridge() is DOT1D.
  if(buttonVlan.isEnabled() && model.getMetaLightNE().getIBridge().getVlanMode()!= VlanMode.DOT1D)
      buttonVlan.setEnabled(true);
  else
      buttonVlan.setEnabled(false);
  
  //STP attributes handling:
  
  //STP enable:
  if(model.getStpEnabled()!= null)
  {
    valueStpEnable.setText(model.getStpEnabled().booleanValue()? 
    GlobalResources.getLocalString("BridgeView.STPEnable.Yes"):
    GlobalResources.getLocalString("BridgeView.STPEnable.No"));
  }
  else
  {
    valueStpEnable.setText(GlobalResources.getLocalString("BridgeView.STPEnable.No"));
  }
  //STP Type:
  valueStpType.setText(model.getStpType());
  
  //STP Max Age:
  if(model.getStpMaxAge()!=null)
  {
    valueStpMaxAge.setText(MessageFormat.format
    (GlobalResources.getLocalString("BridgeView.Seconds.Format"),
    model.getStpMaxAge()));
  }
  else
  {
    valueStpMaxAge.setText("");
  }
  
  //STP Hello Time:
  if(model.getStpHelloTime()!=null)
  {
    valueStpHelloTime.setText(MessageFormat.format
    (GlobalResources.getLocalString("BridgeView.Seconds.Format"),
    model.getStpHelloTime()));
  }
  else
  {
    valueStpHelloTime.setText("");
  }
  
  //STP Forwarding Delay:
  if(model.getStpFrwdDelay()!=null)
  {
    valueStpFrwdDelay.setText(MessageFormat.format
    (GlobalResources.getLocalString("BridgeView.Seconds.Format"),
    model.getStpFrwdDelay()));
  }
  else
  {
    valueStpFrwdDelay.setText("");
  }
  
  //STP Hold Count:
  valueStpAHoldCount.setText(model.getStpActualHoldCount());
  
  //STP Bridge Priority:
  valueStpBridgePrio.setText(model.getBridgePrio());
  
  //STP Bpdu address:
  valueStpBpduaddr.setText(ProviderBridgeRenderer.getRenderer
  (model.getBpduaddr()));
  
  //STP Actual Root Priority:
  valueStpActualRootPrio.setText(model.getActualRootPrio());
  
  //STP Actual Root DA MAC :
  if(model.mlIsRootBridge())
  {
      valueStpActualRootMAC.setText(MessageFormat.format
      (GlobalResources.getLocalString("BridgeView.IsBridge.Format"),model.getActualRootMAC()));
      valueStpActualRootMAC.setToolTipText(MessageFormat.format
      (GlobalResources.getLocalString("BridgeView.IsBridge.Format"),model.getActualRootMAC()));  
  }
  else
  {
      valueStpActualRootMAC.setText(model.getActualRootMAC());
      valueStpActualRootMAC.setToolTipText(model.getActualRootMAC());  
  }
  
  
  //STP Actual Root Port:
  valueStpActualRootPort.setText(model.getActualRootPort());
  
  
  //STP Actual Path Cost:
  valueStpActualPathCost.setText(model.getActualPathCost());
  
  
  //STP Actual Max Age:
 if(model.getActualMaxAge()!=null)
  {
    valueStpActualMaxAge.setText(MessageFormat.format
    (GlobalResources.getLocalString("BridgeView.Seconds.Format"),
    model.getActualMaxAge()));
  }
  else
  {
    valueStpActualMaxAge.setText("");
  }
  
  //STP Actual Hello Time:
  if(model.getActualHelloTime()!=null)
  {
    valueStpActualHelloTime.setText(MessageFormat.format
    (GlobalResources.getLocalString("BridgeView.Seconds.Format"),
    model.getActualHelloTime()));
  }
  else
  {
    valueStpActualHelloTime.setText("");
  }
  
  //STP Actual Frwd Delay:
  if(model.getActualFrwdDelay()!=null)
  {
    valueStpActualFrwdDelay.setText(MessageFormat.format
    (GlobalResources.getLocalString("BridgeView.Seconds.Format"),
    model.getActualFrwdDelay()));
  }
  else
  {
    valueStpActualFrwdDelay.setText("");
  }
  
  //STP config enabled/disabled between lables and values:
  if(model.getStpEnabled() != null && model.getStpEnabled().booleanValue())
  {
    valueStpType.setEnabled(true);
    valueStpMaxAge.setEnabled(true);
    valueStpHelloTime.setEnabled(true);
    valueStpFrwdDelay.setEnabled(true);
    valueStpAHoldCount.setEnabled(true);
    valueStpBridgePrio.setEnabled(true);
    valueStpBpduaddr.setEnabled(true);
    valueStpActualRootPrio.setEnabled(true);
    valueStpActualRootMAC.setEnabled(true);
    valueStpActualRootPort.setEnabled(true);
    valueStpActualPathCost.setEnabled(true);
    valueStpActualMaxAge.setEnabled(true);
    valueStpActualHelloTime.setEnabled(true);
    valueStpActualFrwdDelay.setEnabled(true);
  }
  else
  {
    valueStpType.setEnabled(false);
    valueStpMaxAge.setEnabled(false);
    valueStpHelloTime.setEnabled(false);
    valueStpFrwdDelay.setEnabled(false);
    valueStpAHoldCount.setEnabled(false);
    valueStpBridgePrio.setEnabled(false);
    valueStpBpduaddr.setEnabled(false);
    valueStpActualRootPrio.setEnabled(false);
    valueStpActualRootMAC.setEnabled(false);
    valueStpActualRootPort.setEnabled(false);
    valueStpActualPathCost.setEnabled(false);
    valueStpActualMaxAge.setEnabled(false);
    valueStpActualHelloTime.setEnabled(false);
    valueStpActualFrwdDelay.setEnabled(false);
  }

  // The View Dynamic button can only be turned off here: it stays enabled only if it already was
  // and the model does not report isRemoteAccessSupportAllTl1().
  buttonViewDynamic.setEnabled(buttonViewDynamic.isEnabled()&&
    !model.isRemoteAccessSupportAllTl1());

  
  // Other Encapsulation:
  
  if(model.getMetaLightNE().isSupported(SupportItem.BRIDGE_OTHER_ENCAPSULATION))
  {
      valueOtherEncapsulation.setText(model.getOtherEncapsulation());
  }

  // Learning visibility is first set from its own feature. The FRWDB_MACLIMIT block below must run
  // after this, because it hides the row again whenever MAC limits exist.
  labelFrwDbLearning.setVisible(model.getMetaLightNE().
  isSupported(SupportItem.BRIDGE_FRWDB_LEARNING));
  valueFrwDbLearning.setVisible(model.getMetaLightNE().
  isSupported(SupportItem.BRIDGE_FRWDB_LEARNING));
 
  // Text is written only when the feature exists and the model has a value: YES shows On, and
  // anything else shows Off.
  if(model.getMetaLightNE().
  isSupported(SupportItem.BRIDGE_FRWDB_LEARNING)==true&&model.getFrwdLearning()!=null)
  {
    valueFrwDbLearning.setText(model.getFrwdLearning() == BoolYN.YES?
    GlobalResources.getLocalString("SystemConfigDialogContent.On") :
    GlobalResources.getLocalString("SystemConfigDialogContent.Off") );
  }
//changes in labels
 if(model.getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_640))
  {
     flexScheduleLabel.setText(GlobalResources.getLocalString
     ("BridgeView.FlexSchedulerLabel"));
      wfqLabel.setText(GlobalResources.getLocalString
     ("BridgeView.WfqHslLabel"));
  }
  
//limit size
 labelLimitSize.setVisible(model.
 getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT));
 valueLimitSize.setVisible(model.
 getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT));
 // With MAC limits, isLimit() selects the UsedBy pattern, which formats the limit size together
 // with the ports that use it; otherwise only the size is shown.
 if(model.getMetaLightNE().isSupported(SupportItem.FRWDB_MACLIMIT))
  {
     if(model.isLimit())
     {
         valueLimitSize.setText(MessageFormat.format
         (GlobalResources.getLocalString
         ("BridgeView.UsedBy"),model.getLimitsize(),
         model.getLimitPorts()));
     }
     else
     {
         valueLimitSize.setText(model.getLimitsize() );
     }
         // Hiding learning here keeps the limit row and the learning row from showing at the same
         // time, the same rule setVersionSupport applies with its support codes.
         labelFrwDbLearning.setVisible(false);
         valueFrwDbLearning.setVisible(false);
     
 }
//lldp
     
    labelLLDP.setVisible(model.isCo() &&
    model.getMetaLightNE().isSupported(SupportItem.LLDP));
    valueLLDP.setVisible(model.isCo() &&
    model.getMetaLightNE().isSupported(SupportItem.LLDP));
    buttonLLDP.setEnabled(model.isEditable() && (model.isCo()||
    model.getMetaLightNE().isSupported(SupportItem.LLDP)));
    buttonLLDP.setVisible(model.isCo()&&
    model.getMetaLightNE().isSupported(SupportItem.LLDP));
    labelProtected.setVisible(model.getMetaLightNE().
    isSupported(SupportItem.PROTECTED_PORT_BRIDGE));
    valueProtected.setVisible(model.getMetaLightNE().
    isSupported(SupportItem.PROTECTED_PORT_BRIDGE));
    // Disabled LLDP shows only the on/off rendering. Otherwise the transmit period is shown in
    // seconds plus whole hours; for example a period of 3600 adds " / 1 " and the hours word, and
    // 30 adds " / 0 ". A null enable value throws NullPointerException on equals.
    if(model.getMetaLightNE().isSupported(SupportItem.LLDP))
    {
      if(model.getEnable().equals(BoolYN.NO))
      { 
       valueLLDP.setText(OnOffRenderer.getRenderer(model.getEnable()).toString());
      }
      else
      {
        valueLLDP.setText(MessageFormat.format
        (GlobalResources.getLocalString("BridgeView.LLDP"),
        OnOffRenderer.getRenderer(model.getEnable()),
        model.getTxPeriod(),
        GlobalResources.getLocalString("BridgeView.Aging.seconds")) + " / " + model.getTxPeriod().intValue() / SECONDS /SECONDS + " " + GlobalResources.getLocalString("BridgeConfigDialogContent.hours") );
      }
  
    }
        
//bridge limitHdlr
    
    if(model.getMetaLightNE().isSupported(SupportItem.BRIDGE_LIMIT_HDLR)&& model.getLimitHdlr() !=null)
    {
        valueLimitHdlr.setText(model.getLimitHdlr());
    }
    
//protected status
    
    if(model.getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)&& model.getProtectedPort() != null)
    {
        if(model.getProtectedPort().booleanValue()== true)
        {
            valueProtected.setText(GlobalResources.getLocalString("BridgeView.ProtectedPorts.Y"));  
        }
        else 
        {
	       valueProtected.setText(GlobalResources.getLocalString("BridgeView.ProtectedPorts.N"));  
        }
    }
    
    //Ingress bursr
    if(model.getMetaLightNE().isSupported(SupportItem.ING_BURST))
    {
	BoolYN ingBurst;
	ingBurst = model.getIngBurst();
	if(ingBurst!=null)
	{
            if(ingBurst.booleanValue())  
                ingBurstValue.setText(GlobalResources.getLocalString("BridgeView.IngBurstValue.Yes"));
            else
                ingBurstValue.setText(GlobalResources.getLocalString("BridgeView.IngBurstValue.No"));
	}
    }
   //auto weight handling:
    if(model.isSupported(SupportItem.BRIDGE_AUTOWEIGHT)) 
    {
        String autoWfqWeight = model.getAutoWfqWeights();
        Date wfqLastChange = model.getAwfqLastChange();
        
        if (autoWfqWeight != null)
        {
            String wfq = autoWfqWeight;
            String weight = model.getAutoWfqWeightPercents();
            wfq = wfq.replace('&', ':');
            wfqValue.setText(wfq);
            wfqWeightValue.setText("(" + weight + ")");
        }
	else
	if (autoWeight != null && autoWeight.booleanValue())
        {    
            wfqValue.setText("");
            wfqWeightValue.setText("");
        }
        // The tooltip always mirrors the weight label's current text, whichever branch above set
        // it.
        wfqWeightValue.setToolTipText(wfqWeightValue.getText());
        
        if (wfqLastChange != null)
        {    
            valueWFQLastChange.setText(GlobalResources.fullYearFormatDate(wfqLastChange));
        }
        else
        {
            valueWFQLastChange.setText("");
        }
    }
        
}

  /**
   * Checks the buttons in the order Eth 1, Eth 2, COLAN, HSL 1, and falls back to null, which the
   * All button represents, then calls filterByPort with that port. With no model bound, for
   * example before setModelObject, it does nothing.
   */
  private void setFilter ()
  {
    BridgeModel model = (BridgeModel) getModel ();
    if (model != null)
    {
      if (radioButtonEth1.isSelected ())
      {
        model. filterByPort (CEthAid.Eth (1));
      }
      else if (radioButtonEth2.isSelected ())
      {
        model. filterByPort (CEthAid.Eth (2));
      }
      else if (radioButtonColan.isSelected ())
      {
        model. filterByPort (CEthAid.COLAN ());
      }
      else if (radioButtonHsl.isSelected ())
      {
        model. filterByPort (HSLAid.HSL (1));
      }
      else
      {
        model. filterByPort (null);
      }
    }
  }

  /**
   * Binds the base model first and then the table data, or clears the table when the model is
   * null. The radio buttons are set from the model's filter port only when ETH_PORTS_ETH2 is
   * supported. Matches use ==, so they need the same instances that the factory calls return. A
   * setSelected that changes a button's state can fire the listener, which passes the same port
   * back to the model.
   */
  public void setModelObject (ConfigScreenModel model)
  {
    super.setModelObject (model);
    table. setEntityTableData (model == null ? null :
                               ((BridgeModel) model). getEntityTableData ());
    if (model != null)
    {
      if (model.isSupported (SupportItem.ETH_PORTS_ETH2))
      {
        CAid filterPort = ((BridgeModel) model). getFilterPort ();
        radioButtonAll.setSelected (filterPort == null);
        radioButtonColan.setSelected (filterPort == CEthAid.COLAN ());
        radioButtonEth1.setSelected (filterPort == CEthAid.Eth (1));
        radioButtonEth2.setSelected (filterPort == CEthAid.Eth (2));
        radioButtonHsl.setSelected (filterPort == HSLAid.HSL (1));
      }
    }
  }

  /**
   * Returns null when no row is selected (-1). Otherwise the table's row index is passed straight
   * to the model's entity data, using the inherited model field rather than getModel().
   */
  public ForwardDB.ForwardEntry getSelectedEntry ()
  {
    int row = table. getSelectedRow ();
    if (row == -1)
      return null;
    return (ForwardDB.ForwardEntry) ((BridgeModel) model). getEntityTableData().
    getEntityAt(row);
  }

  /**
   * Support codes are plain ints. Throughout this method, 3 makes a row visible, and for static
   * forwarding 1 removes the table, the filter row and the edit buttons. Each component also
   * receives the raw code through setSupport. Because jPanel1 is emptied and rebuilt, calling this
   * again replaces the filter row instead of adding to it.
   */
  public void setVersionSupport (MLSupport sup)
  {
    // Setup components (setVisible and setEnable) according to support.

      
    jPanel1. removeAll ();
    // With static forwarding code 1 the filter row stays empty. When the Eth2 code is 1, the Eth 2
    // button is left out of the row. Otherwise all five buttons appear.
    if (sup.getStaticFwdDbSupport () != 1)
    {
      if (sup.getEth2Support () == 1)
      {
        jPanel1.add (fieldLabel1, null);
        jPanel1.add (radioButtonAll, null);
        jPanel1.add (radioButtonEth1, null);
        jPanel1.add (radioButtonColan, null);
        jPanel1.add (radioButtonHsl, null);
      }
      else
      {
        jPanel1.add (fieldLabel1, null);
        jPanel1.add (radioButtonAll, null);
        jPanel1.add (radioButtonEth1, null);
        jPanel1.add (radioButtonEth2, null);
        jPanel1.add (radioButtonColan, null);
        jPanel1.add (radioButtonHsl, null);
      }
    }

    wredLabel.setSupport (sup.getWredSupport ());
    wredValue.setSupport (sup.getWredSupport ());
    wredLabel.setVisible(sup.getWredSupport () == 3);
    wredValue.setVisible(sup.getWredSupport () == 3);

    // When the MEF schedule code is 3, the schedule row takes its support from the 640 model code
    // and is shown only if both codes are 3. Otherwise it follows the plain schedule-in-bridge
    // code.
    if (sup.getMEFScheduleInBridgeSupport() == 3)
    {
      scheduleLabel.setSupport (sup.getModel640Support());
      scheduleValue.setSupport (sup.getModel640Support());
      scheduleLabel.setVisible(sup.getMEFScheduleInBridgeSupport() == 
                               3 && sup.getModel640Support() == 3);
      scheduleValue.setVisible(sup.getMEFScheduleInBridgeSupport() == 
                               3 && sup.getModel640Support() == 3);
    }
    else
    {
      scheduleLabel.setSupport (sup.getScheduleInBridgeSupport ());
      scheduleValue.setSupport (sup.getScheduleInBridgeSupport ());
      scheduleLabel.setVisible(sup.getScheduleInBridgeSupport () ==
                               3);
      scheduleValue.setVisible(sup.getScheduleInBridgeSupport () ==
                               3);
    }
    // The WFQ label, value, weight line and flexible schedule row all depend on the MEF schedule
    // code: shown at 3 and hidden otherwise.
    wfqLabel.setSupport (sup.getMEFScheduleInBridgeSupport ());
    wfqValue.setSupport (sup.getMEFScheduleInBridgeSupport ());
    wfqLabel.setVisible(sup.getMEFScheduleInBridgeSupport () ==
                         3);
    wfqValue.setVisible(sup.getMEFScheduleInBridgeSupport () ==
                         3);
    wfqWeightValue.setSupport (sup.getMEFScheduleInBridgeSupport ());
    wfqWeightValue.setVisible(sup.
                              getMEFScheduleInBridgeSupport () ==
                              3);
    
    flexScheduleLabel.setSupport (sup.getMEFScheduleInBridgeSupport ());
    flexScheduleValue.setSupport (sup.getMEFScheduleInBridgeSupport ());
    flexScheduleLabel.setVisible(sup.getMEFScheduleInBridgeSupport () ==
                         3);
    flexScheduleValue.setVisible(sup.getMEFScheduleInBridgeSupport () ==
                         3);
    
    // This visibility can be overridden later: refreshFromModel shows or hides the management-VLAN
    // row according to the VLAN mode.
    labelMgmtVlanId.setSupport(sup.getMgmtVidInBridgeSupport());
    valueMgmtVlanId.setSupport(sup.getMgmtVidInBridgeSupport());
    labelMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport() == 3);
    valueMgmtVlanId.setVisible(sup.getMgmtVidInBridgeSupport() == 3);

    panelDuplicateMac.setSupport (sup.getDuplicateMacSupport ());
    panelFrameTrigger.setSupport (sup.getBridgeTracerSupport ());
    panelDuplicateMac.setVisible
    (sup.getDuplicateMacSupport () == 3);
    panelFrameTrigger.setVisible
    (sup.getBridgeTracerSupport () == 3);

    labelOtherEncapsulation.setVisible(
        sup.getBridgeOtherEncapsulationSupport() ==
        3);
    valueOtherEncapsulation.setVisible(
        sup.getBridgeOtherEncapsulationSupport() ==
        3);
    labelOtherEncapsulation.setSupport(
        sup.getBridgeOtherEncapsulationSupport());
    valueOtherEncapsulation.setSupport(
        sup.getBridgeOtherEncapsulationSupport());

    labelFrwDbLearning.setSupport (sup.getBridgeFrwdLearningSupport());
    valueFrwDbLearning.setSupport (sup.getBridgeFrwdLearningSupport());
    // The non-short-circuit & gives the same result as && for these booleans. Learning shows only
    // when its code is 3 and the MAC-limit code is 1, while the limit row shows at MAC-limit code
    // 3, so the two are not shown together.
    labelFrwDbLearning.setVisible(sup.getBridgeFrwdLearningSupport()==
    3 & sup.getFrwDbMacLimitSupport()==1);
    valueFrwDbLearning.setVisible(sup.getBridgeFrwdLearningSupport()==
    3 & sup.getFrwDbMacLimitSupport()==1);
    labelLimitSize.setSupport (sup.getFrwDbMacLimitSupport());
    valueLimitSize.setSupport (sup.getFrwDbMacLimitSupport());
    labelLimitSize.setVisible(sup.getFrwDbMacLimitSupport()==
    3);
    valueLimitSize.setVisible(sup.getFrwDbMacLimitSupport()==
    3);
   
    
    // Both branches put the button row back at grid row 2 with weighty 0.0 in place of jbInit's
    // 1.0. Only the table scroll's visibility differs between them.
    if (sup.getStaticFwdDbSupport () == 1)
    {
      scroll.setVisible(false);
      panelData.remove(panelFrwdMac);
      panelData.add(panelFrwdMac,new GridBagConstraints(0, 2, 5, 1, 1.0, 0.0
            , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    else
    {
      scroll.setVisible(true);
      panelData.remove(panelFrwdMac);
      panelData.add(panelFrwdMac,new GridBagConstraints(0, 2, 5, 1, 1.0, 0.0
            , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    // The four forwarding buttons receive the static forwarding code and are hidden when it is 1,
    // leaving only View Dynamic in the button row.
    buttonAdd.setSupport (sup.getStaticFwdDbSupport ());
    buttonClear.setSupport (sup.getStaticFwdDbSupport ());
    buttonDelete.setSupport (sup.getStaticFwdDbSupport ());
    buttonEdit.setSupport (sup.getStaticFwdDbSupport ());
    buttonAdd.setVisible (sup.getStaticFwdDbSupport () != 1);
    buttonClear.setVisible(sup.getStaticFwdDbSupport() != 1);
    buttonDelete.setVisible (sup.getStaticFwdDbSupport () != 1);
    buttonEdit.setVisible (sup.getStaticFwdDbSupport () != 1);
    // The data panel's title switches to the NoStatic variant when static forwarding code is 1, so
    // the title matches the table being hidden.
    if (sup.getStaticFwdDbSupport () == 1)
    {
      panelData.setTitle (GlobalResources.
                          getLocalString("BridgeView.DataPanelTitleNoStatic"));
    }
    else
    {
      panelData.setTitle (GlobalResources.getLocalString("BridgeView.DataPanelTitle"));
    }
    // The BPDU address row exists only for provider bridge code 3. The remaining LLDP,
    // limit-handler, protected-port, LAG-balance and ingress-burst rows each follow their own code
    // in the same way.
    labelStpBpduaddr.setVisible(sup.getProviderBridgeSupport() ==
                                3);
    valueStpBpduaddr.setVisible(sup.getProviderBridgeSupport() ==
                                3);
    labelLLDP.setSupport (sup. getLLDPSupport());
    valueLLDP.setSupport(sup. getLLDPSupport());
    buttonLLDP.setSupport (sup.getLLDPSupport ());
    labelLLDP.setVisible(sup.getLLDPSupport() == 
    3);
    valueLLDP.setVisible(sup.getLLDPSupport() == 
    3);
    buttonLLDP.setVisible(sup.getLLDPSupport() == 
    3);
    labelLimitHdlr.setSupport (sup.getBridgeLimitHdlrSupport());
    valueLimitHdlr.setSupport (sup.getBridgeLimitHdlrSupport());
    labelLimitHdlr.setVisible(sup.getBridgeLimitHdlrSupport() == 
    3);
    valueLimitHdlr.setVisible(sup.getBridgeLimitHdlrSupport() == 
    3);
    labelProtected.setVisible(sup.getProtectedBridgeSupport() == 
    3);
    valueProtected.setVisible(sup.getProtectedBridgeSupport() == 
    3);
    labelProtected.setSupport(sup.getProtectedBridgeSupport());
    valueProtected.setSupport(sup.getProtectedBridgeSupport());
    
    labelLagBalance.setVisible(sup.getLagBalanceSupport() ==
    3);
    valueLagBalance.setVisible(sup.getLagBalanceSupport() ==
    3);
    labelLagBalance.setSupport(sup.getLagBalanceSupport());
    valueLagBalance.setSupport(sup.getLagBalanceSupport());
    
    // Ingress burst gets visibility only, with no setSupport call, unlike the neighbouring rows.
    ingBurstLabel.setVisible(sup.getIngBurstSupport() ==
    3);
    ingBurstValue.setVisible(sup.getIngBurstSupport() ==
    3);
    
    // Both auto-weight last-change components follow the auto-weight code, which also gates the
    // auto-weight block in refreshFromModel.
    labelWFQLastChange.setVisible(sup.getBridgeAutoWeightSupport() ==
    3);
    labelWFQLastChange.setSupport(sup.getBridgeAutoWeightSupport());
    valueWFQLastChange.setVisible(sup.getBridgeAutoWeightSupport() ==
    3);
    valueWFQLastChange.setSupport(sup.getBridgeAutoWeightSupport());
    
  }

  /**
   * Builds the layout in four steps: create the local containers and labels, set layouts and texts
   * with "---" placeholders, add components to the grid, and finally group the radio buttons and
   * place the table. Locally created labels, such as the STP field labels, are reachable only
   * through their containers after this method returns.
   */
  private void jbInit () throws Exception
  {
           
	JPanel panelBridge1;
        JPanel panelVlan;
        JPanel panelConfigButtons;
        JPanel jPanel2;
        JPanel panelBridge;
        GridBagLayout gridBagLayout1;
	GridBagLayout gridBagLayout2;
	FlowLayout flowLayout1;
        FlowLayout flowLayout2;
        EnumerationRadioButton radioButtonHsl1;
        FieldLabel vlanModeLabel;
        FieldLabel duplicateMacAddressLabel;
        GroupPanel panelStp;
        GroupPanel panelConfig;
        JPanel jPanel4;
        SubGroupPanel panelStpDetails;
        SubGroupPanel panelStpInstDetails;
        FieldLabel labelStpEnable;
        FieldLabel labelStpType;
        FieldLabel labelStpMaxAge;
        FieldLabel labelStpHelloTime;
        FieldLabel labelStpFrwdDelay;
        FieldLabel labelStpAHoldCount;
        FieldLabel labelStpBridgePrio;
        FieldLabel labelStpActualRootPrio;
        FieldLabel labelStpActualRootMAC;
        FieldLabel labelStpActualRootPort;
        FieldLabel labelStpActualPathCost;
        FieldLabel labelStpActualMaxAge;
        FieldLabel labelStpActualHelloTime;
        FieldLabel labelStpActualFrwdDelay;
        GridLayout gridLayout1;
      
    /*components creations begin*/
    panelConfig = new GroupPanel();
    // gridBagLayout1 later serves both this view and panelStp, and gridBagLayout2 serves both STP
    // subpanels. GridBagLayout keeps constraints per component, so each container's children keep
    // their own constraints.
    gridBagLayout2 = new GridBagLayout();
    gridBagLayout1 = new GridBagLayout();
    panelBridge=new JPanel();
    panelBridge1=new JPanel();
    panelVlan=new JPanel();
    panelConfigButtons=new JPanel();
    jPanel2=new JPanel();
    javax.swing.ButtonGroup buttonGroup1 = new ButtonGroup();
    flowLayout1 = new FlowLayout();
    flowLayout2 = new FlowLayout();
    radioButtonHsl1 = new EnumerationRadioButton();    
    vlanModeLabel = new FieldLabel();
    duplicateMacAddressLabel = new FieldLabel();
    panelStp = new GroupPanel();
    jPanel4 = new JPanel();
    panelStpDetails = new SubGroupPanel();
    panelStpInstDetails = new SubGroupPanel();
    labelStpEnable = new FieldLabel();
    labelStpType = new FieldLabel();
    labelStpMaxAge = new FieldLabel();
    labelStpHelloTime = new FieldLabel();
    labelStpFrwdDelay = new FieldLabel();
    labelStpAHoldCount = new FieldLabel();
    labelStpBridgePrio = new FieldLabel();
    labelStpActualRootPrio = new FieldLabel();
    labelStpActualRootMAC = new FieldLabel();
    labelStpActualRootPort = new FieldLabel();
    labelStpActualPathCost = new FieldLabel();
    labelStpActualMaxAge = new FieldLabel();
    labelStpActualHelloTime = new FieldLabel();
    labelStpActualFrwdDelay = new FieldLabel();
    gridLayout1 = new GridLayout();
    /*components creations end*/
 
    /*layouts and defaults settings*/
    this.setLayout (gridBagLayout1);
    panelBridge.setLayout(new GridBagLayout());
    panelVlan.setLayout(new GridBagLayout());
    panelConfig.setLayout (new GridBagLayout());
    
    panelConfigButtons.setLayout (new FlowLayout());
    panelStpDetails.setLayout (gridBagLayout2);
    panelStpInstDetails.setLayout (gridBagLayout2);
    panelStp.setLayout (gridBagLayout1);
    panelData.setLayout (new GridBagLayout());
    jPanel2.setLayout(new GridBagLayout());
    jPanel4.setOpaque(false);
    panelData.setOpaque(false);
    // A default GridLayout has one row and as many columns as it has components, so the two STP
    // subpanels sit side by side with a 3 px gap.
    jPanel4.setLayout(gridLayout1);
    gridLayout1.setHgap(3);
    panelStpDetails.setOpaque (false);
    panelStpInstDetails.setOpaque (false);
    panelStp.setOpaque (false);
    jPanel2.setOpaque(false);
    panelBridge.setOpaque(false);
    panelBridge1.setOpaque(false);
    panelVlan.setOpaque(false);

    panelStpDetails.setTitle (GlobalResources.getLocalString
                              ("BridgeView.StpConfig.Title"));
    panelStpInstDetails.setTitle (GlobalResources.getLocalString
                                  ("BridgeView.StpDetails.Title"));

    buttonVlan.setText (GlobalResources.getLocalString
					("MgmtInterfacesView.Link.VLAN"));
    labelAging.setText (GlobalResources.getLocalString
                        ("BridgeView.AgingLabel"));
    // The "---" placeholders remain until refreshFromModel writes real values. Some branches there
    // leave them in place when the model returns null.
    valueAging.setText ("---");
    labelLagBalance.setText (GlobalResources.getLocalString
                        ("BridgeView.LagBalanceLabel"));
    buttonConfig.setText (GlobalResources.getLocalString
                          ("BridgeView.Button.Configure"));
    panelConfig.setTitle (GlobalResources.getLocalString
                          ("BridgeView.ConfigPanelTitle"));
    panelFrameTrigger.setTitle (GlobalResources.getLocalString
                                ("BridgeView.FrameTriggerTitle"));
    panelDuplicateMac.setTitle (GlobalResources.getLocalString
                                ("BridgeView.DuplicateMacTitle"));
    fieldLabel1.setText (GlobalResources.getLocalString
			 ("BridgeView.ViewMACOn"));
    radioButtonEth1.setText (GlobalResources.getLocalString
                             ("BridgeView.ETH1Radio"));
    radioButtonEth2.setText (GlobalResources.getLocalString
                             ("BridgeView.ETH2Radio"));
    radioButtonColan.setText (GlobalResources.getLocalString
                              ("BridgeView.COLANRadio"));
    radioButtonHsl.setText (GlobalResources.getLocalString
                            ("BridgeView.HSLRadio"));
    // All is preselected before the listener exists, so no filter call happens during
    // construction.
    radioButtonAll.setSelected (true);
    radioButtonAll.setText (GlobalResources.getLocalString
                            ("BridgeView.ALLRadio"));

    jPanel1.setOpaque (false);
    jPanel1.setLayout (flowLayout1);
    flowLayout1.setHgap (5);
    buttonAdd.setText (GlobalResources.getLocalString
                       ("BridgeView.Button.Add"));
    buttonEdit.setText (GlobalResources.getLocalString
                        ("BridgeView.Button.Edit"));
    buttonDelete.setText (GlobalResources.getLocalString
                          ("BridgeView.Button.Delete"));
    buttonClear.setText (GlobalResources.getLocalString
                         ("BridgeView.Button.Clear"));
    buttonViewDynamic.setText (GlobalResources.getLocalString
                               ("BridgeView.Button.ViewDynamic"));

    buttonClearAlert.setText(GlobalResources.getLocalString
                             ("BridgeView.Button.ClearAlert"));
    buttonViewDuplicateMACAdress.setText(GlobalResources.getLocalString
                                   ("BridgeView.Button.DuplivateMACAddress"));
    buttonTrigger.setText (GlobalResources.getLocalString
                           ("BridgeView.Button.Tracer"));
    
    panelStp.setTitle (GlobalResources.getLocalString
                       ("BridgeView.STPPanelTitle"));
    panelFrwdMac.setLayout (flowLayout2);
    panelFrwdMac.setOpaque (false);
    
    panelConfigButtons.setOpaque (false);
    panelData.setOpaque (false);
    panelData.setLayout (new GridBagLayout());
    flowLayout2.setVgap (0);
    flowLayout2.setHgap (1);
    scroll.setOpaque (false);
    scroll.setPreferredSize (new Dimension (452, 198));
    // The schedule, flexible schedule and WFQ rows start hidden, and only setVersionSupport can
    // show them.
    scheduleLabel.setVisible(false);
    scheduleLabel.setText (GlobalResources.getLocalString
                           ("BridgeView.SchedulerLabel"));
    scheduleValue.setVisible(false);
    scheduleValue.setText ("---");
    ingBurstLabel.setText (GlobalResources.getLocalString
                           ("BridgeView.IngBurstLabel"));
    flexScheduleLabel.setVisible(false);
    flexScheduleLabel.setText (GlobalResources.getLocalString
                           ("BridgeView.SchedulerLabel"));
    flexScheduleValue.setVisible(false);
    flexScheduleValue.setText ("---");
    wfqLabel.setVisible (false);
    wfqLabel.setText (GlobalResources.getLocalString
                        ("BridgeView.WFQLabel"));
    wfqValue.setVisible (false);
    wfqWeightValue.setVisible (false);
    wfqValue.setText ("---");
    vlanModeLabel.setText (GlobalResources.getLocalString
                           ("BridgeView.VlanModeLabel"));
    wredLabel.setText (GlobalResources.getLocalString
                       ("BridgeView.WredLabel"));
    labelTagType.setText (GlobalResources.getLocalString
                          ("BridgeView.TagType"));
    labelMgmtVlanId.setText(GlobalResources.getLocalString
                              ("BridgeView.ManagmentVlanId"));
    labelOtherEncapsulation.setText(GlobalResources.getLocalString
                              ("BridgeView.OtherEncapsulation"));
    
    vlanModeValue.setText ("---");
    wredValue.setText ("---");

      
      
    valueMgmtVlanId.setText("---");
    valueOtherEncapsulation.setText("---");
    radioButtonHsl1.setText(GlobalResources.getLocalString
                            ("BridgeView.HSLRadio"));
    valueTagType.setDebugGraphicsOptions(0);
    valueTagType.setRequestFocusEnabled(true);
    valueTagType.setText("---");
      

    labelStpEnable.setText(GlobalResources.getLocalString
                           ("BridgeView.STPEnable"));
    valueStpEnable.setText("---");
    labelStpType.setText(GlobalResources.getLocalString
                           ("BridgeView.STPType"));
    valueStpType.setText("---");
    labelStpMaxAge.setText(GlobalResources.getLocalString
                           ("BridgeView.STPMaxAge"));
    valueStpMaxAge.setText("---");
    labelStpHelloTime.setText(GlobalResources.getLocalString
                           ("BridgeView.STPHelloTime"));
    valueStpHelloTime.setText("---");
    labelStpFrwdDelay.setText(GlobalResources.getLocalString
                           ("BridgeView.STPFrwdDelay"));
    valueStpFrwdDelay.setText("---");
    labelStpAHoldCount.setText(GlobalResources.getLocalString
                           ("BridgeView.STPAHoldCount"));
    valueStpAHoldCount.setText("---");
    labelStpBpduaddr.setText(GlobalResources.getLocalString
                           ("BridgeView.STPBpduaddr"));
    valueStpBpduaddr.setText("---");
    labelStpBridgePrio.setText(GlobalResources.getLocalString
                           ("BridgeView.STPBridgePrio"));  
    valueStpBridgePrio.setText("---");
    labelStpActualRootPrio.setText(GlobalResources.getLocalString
                           ("BridgeView.STPARootPrio"));
    labelStpActualRootMAC.setText(GlobalResources.getLocalString
                           ("BridgeView.STPARootMAC"));
    valueStpActualRootPrio.setText("---");
    valueStpActualRootMAC.setText("---");

    labelStpActualRootPort.setText(GlobalResources.getLocalString
                           ("BridgeView.STPARootPort"));
    valueStpActualRootPort.setText("---");
    labelStpActualPathCost.setText(GlobalResources.getLocalString
                           ("BridgeView.STPAPathCost"));
    valueStpActualPathCost.setText("---");
    labelStpActualMaxAge.setText(GlobalResources.getLocalString
                           ("BridgeView.STPAMaxAge"));
    valueStpActualMaxAge.setText("---");
    labelStpActualHelloTime.setText(GlobalResources.getLocalString
                           ("BridgeView.STPAHelloTime"));
    valueStpActualHelloTime.setText("---");
    labelStpActualFrwdDelay.setText(GlobalResources.getLocalString
                           ("BridgeView.STPAFrwdDelay"));
    valueStpActualFrwdDelay.setText("---");
    labelFrwDbLearning.setText(GlobalResources.getLocalString
                           ("BridgeView.FrwDbLearning"));
    valueFrwDbLearning.setText("---");
    
    labelLimitSize.setText(GlobalResources.getLocalString
                           ("BridgeView.LimitSize"));
    valueLimitSize.setText("---");
    labelLimitHdlr.setText(GlobalResources.getLocalString
                           ("BridgeView.LimitHdlr"));
    valueLimitHdlr.setText("");
    labelProtected.setText(GlobalResources.getLocalString
                           ("BridgeView.ProtectedPorts"));
    buttonStpConfig.setText (GlobalResources.getLocalString
                             ("BridgeView.Button.STPConfigure"));
    duplicateMacAddressLabel.setText
    (GlobalResources.getLocalString("BridgeView.Duplicate.DuplicateLabel"));
    vduplicateMacAddressLabel.setText
    (GlobalResources.getLocalString("BridgeView.Duplicate.OFF"));
    labelLLDP.setText
    (GlobalResources.getLocalString("BridgeView.LLDPState"));
    labelWFQLastChange.setText
    (GlobalResources.getLocalString("BridgeView.Label.AutoWeightLastChange"));
    valueLLDP.setText
    ("---");
    buttonLLDP.setText
    (GlobalResources.getLocalString("BridgeView.Button.LLDPConfigure"));

    /*add components to containers*/
    panelFrwdMac.add (buttonAdd, null);
    panelFrwdMac.add (buttonEdit, null);
    panelFrwdMac.add (buttonDelete, null);
    panelFrwdMac.add (buttonClear, null);
    panelFrwdMac.add (buttonViewDynamic, null);
    
    // The configuration area has two columns of equal weight: bridge parameters on the left
    // (panelBridge) and limits, scheduling and protection on the right (panelVlan).
    jPanel2.add(panelBridge,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(panelVlan,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // The view stacks configuration in row 0, data in row 1 and STP in row 2. Only STP has weighty
    // 1.0, so it takes any extra height. The configuration panel's gridwidth 0 equals
    // GridBagConstraints.REMAINDER, so it spans the rest of its row. The negative top insets pull
    // the panels closer together.
    this.add(panelStp,new GridBagConstraints(1, 2, 4, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelConfig,new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(-4, 0, 0, 0), 0, 0));
    
    this.add(panelData,new GridBagConstraints(1, 1, 4, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(-2, 0, 0, 0), 0, 0));
    
    panelConfig.add(jPanel2,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    
    // The Configure, LLDP and VLAN buttons sit under the two columns, anchored bottom-right and
    // pulled up by 6 px.
    panelConfig.add(panelConfigButtons,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(-6, 0, 0, 0), 0, 0));

    // index counts grid rows so that each label/value pair takes the next row. A hidden
    // GridBagLayout component takes no space, so hiding a row does not leave a gap.
    int index = 0;
    panelBridge.add(vlanModeLabel,new GridBagConstraints(0, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 0, 0), 0, 0));
    panelBridge.add(vlanModeValue,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index++;
    panelBridge.add(labelAging,new GridBagConstraints(0, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 0, 0), 0, 0));
    panelBridge.add(valueAging,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;

    
    panelBridge.add(scheduleLabel,new GridBagConstraints(0, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 0, 0), 0, 0));
    panelBridge.add(scheduleValue,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;

    panelBridge.add(wredLabel,new GridBagConstraints(0, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 0, 0), 0, 0));
    panelBridge.add(wredValue,new GridBagConstraints(1, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;
    panelBridge.add (labelFrwDbLearning,new GridBagConstraints(0, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 0, 0), 0, 0));
    panelBridge.add(valueFrwDbLearning,new GridBagConstraints(1, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;
    panelBridge.add(labelLLDP,new GridBagConstraints(0, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 0, 0), 0, 0));
    panelBridge.add(valueLLDP,new GridBagConstraints(1, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;
    panelBridge.add(labelLagBalance,new GridBagConstraints(0, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 0, 0), 0, 0));
    panelBridge.add(valueLagBalance,new GridBagConstraints(1, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;
    panelBridge.add(ingBurstLabel,new GridBagConstraints(0, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 0, 0), 0, 0));
    panelBridge.add(ingBurstValue,new GridBagConstraints(1, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;
    panelBridge.add(labelTagType,new GridBagConstraints(0, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 10, 0, 0), 0, 0));
    panelBridge.add(valueTagType,new GridBagConstraints(1, index, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;
    
    // The right column restarts at row 0. The weight line sits in column 1 only, with a -10 left
    // inset so it lines up under the WFQ value.
    index = 0;
 
    panelVlan.add (labelLimitSize,new GridBagConstraints(0, index, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    panelVlan.add(valueLimitSize,new GridBagConstraints(1, index, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;
    panelVlan.add (labelLimitHdlr,new GridBagConstraints(0, index, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    panelVlan.add(valueLimitHdlr,new GridBagConstraints(1, index, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;
    panelVlan.add(labelOtherEncapsulation,new GridBagConstraints(0, index, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    panelVlan.add(valueOtherEncapsulation,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;
    panelVlan.add(flexScheduleLabel,new GridBagConstraints(0, index, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    panelVlan.add(flexScheduleValue,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;
    panelVlan.add(wfqLabel,new GridBagConstraints(0, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    panelVlan.add(wfqValue,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;
    panelVlan.add(wfqWeightValue,new GridBagConstraints(1, index, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, -10, 0, 2), 0, 0));
    index ++;
    panelVlan.add(labelProtected,new GridBagConstraints(0, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    panelVlan.add(valueProtected,new GridBagConstraints(1, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    index ++;
     panelVlan.add(labelWFQLastChange,new GridBagConstraints(0, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    panelVlan.add(valueWFQLastChange,new GridBagConstraints(1, index, 1, 1, 1.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 2, 0, 0), 0, 0));
    

    
    panelConfigButtons.add (buttonVlan, null);
    panelConfigButtons.add (buttonLLDP,null);
    panelConfigButtons.add (buttonConfig, null);
    

    // The filter row and the table span four columns. The button row spans five and is anchored to
    // the right. The duplicate-MAC subpanel is indented 9 px to match the table.
    panelData.add (jPanel1,new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 14, 0, 0), 0, 0));
    panelData.add (scroll,new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 9, 0, 0), 0, 0));
    panelData.add(panelFrwdMac,new GridBagConstraints(0, 2, 5, 1, 1.0, 1.0
            , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panelData.add(panelDuplicateMac,new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 9, 0, 0), 0, 0));    

    // Within the duplicate subpanel, the alarm text sits between its label and the Clear Alert
    // button. View Duplicate goes on a second row under Clear Alert.
    panelDuplicateMac.add(vduplicateMacAddressLabel,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    panelDuplicateMac.add(duplicateMacAddressLabel,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 19, 0, 0), 0, 0));
    panelDuplicateMac.add(buttonClearAlert,new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    panelDuplicateMac.add(buttonViewDuplicateMACAdress,new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 3, 0, 5), 0, 0));
   
    jPanel4.add (panelStpDetails, null);
    jPanel4.add (panelStpInstDetails, null);
    //stp  config:
    index = 0;

    // Labels span two grid rows while values span one, and index jumps by 2 after the type row.
    // The last label in each subpanel has weighty 1.0, which takes spare height so the rows stay
    // at the top.
    panelStpDetails.add(labelStpEnable,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(-5, 10, 0, 0), 0, 0));
    panelStpDetails.add(valueStpEnable,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 5, 0, 0), 0, 0));
    index ++;
    panelStpDetails.add(labelStpType,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpDetails.add(valueStpType,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    index += 2;
    panelStpDetails.add(labelStpMaxAge,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpDetails.add(valueStpMaxAge,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    index ++;
    panelStpDetails.add(labelStpHelloTime,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpDetails.add(valueStpHelloTime,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    index ++;
    panelStpDetails.add(labelStpFrwdDelay,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpDetails.add(valueStpFrwdDelay,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    index ++;
    panelStpDetails.add(labelStpBridgePrio,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpDetails.add(valueStpBridgePrio,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    index ++;
    panelStpDetails.add(labelStpAHoldCount,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpDetails.add(valueStpAHoldCount,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    index ++;
    panelStpDetails.add(labelStpBpduaddr,new GridBagConstraints(0, index, 1, 2, 0.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpDetails.add(valueStpBpduaddr,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));


    //stp instance details:
    index = 0;

    // The instance-details subpanel repeats the same pattern for the live root and timer values,
    // starting again at row 0 with a -5 top inset on the first row.
    panelStpInstDetails.add(labelStpActualRootPrio,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(-5, 10, 0, 0), 0, 0));
    panelStpInstDetails.add(valueStpActualRootPrio,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-5, 5, 0, 0), 0, 0));
    index += 1;

    panelStpInstDetails.add(labelStpActualRootMAC,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpInstDetails.add(valueStpActualRootMAC,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    index += 1;
    panelStpInstDetails.add(labelStpActualRootPort,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpInstDetails.add(valueStpActualRootPort,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    index += 1;
    panelStpInstDetails.add(labelStpActualPathCost,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpInstDetails.add(valueStpActualPathCost,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    index += 1;
    panelStpInstDetails.add(labelStpActualMaxAge,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpInstDetails.add(valueStpActualMaxAge,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    index += 1;
    panelStpInstDetails.add(labelStpActualHelloTime,new GridBagConstraints(0, index, 1, 2, 0.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpInstDetails.add(valueStpActualHelloTime,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    index += 1;
    panelStpInstDetails.add(labelStpActualFrwdDelay,new GridBagConstraints(0, index, 1, 2, 0.0, 1.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 0), 0, 0));
    panelStpInstDetails.add(valueStpActualFrwdDelay,new GridBagConstraints(1, index, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
	
    // The two STP subpanels fill the width, and the STP Configure button sits below them at the
    // right edge.
    panelStp.add(jPanel4,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 3), 0, 0));
        panelStp.add(buttonStpConfig,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 1, 3), 0, 0));


    // Grouping the five filter buttons makes them mutually exclusive, which is what setFilter's
    // first-match order and setModelObject's selection sync depend on.
    buttonGroup1.add (radioButtonEth1);
    buttonGroup1.add (radioButtonEth2);
    buttonGroup1.add (radioButtonColan);
    buttonGroup1.add (radioButtonAll);
    buttonGroup1.add (radioButtonHsl);
    scroll.setViewportView (table);
    table.setBackground (UIResources.
                         getColorResource ("ObjectArea.EntityTable.BG"));
    // Single-row selection keeps getSelectedEntry and the single-selection rule on Edit and Delete
    // consistent: at most one row can be selected.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  /**
   * Attaches dialog classes, command lists and arguments to the buttons. The constructor does not
   * call it, so the buttons have no dialogs until it runs. Add is handled separately, in
   * refreshFromModel.
   */
  public void initButtonsActions ()
  {
    buttonViewDynamic. 
    setDialogToInvoke (BridgeDynamicDialogContent.class);
    // Edit gets both its dialog and that dialog's command list, so the button is tied to the
    // commands the dialog can issue.
    buttonEdit. setDialogToInvoke (EditFWRDBDialogContent.class);
    buttonEdit.setTl1Commands (EditFWRDBDialogContent.getTl1Command ());
    // Delete and Clear both use the delete dialog's machinery and are told apart by the argument
    // "single" or "all". Delete receives the dialog class here and Clear receives the command
    // list.
    buttonDelete. setDialogToInvoke (DeleteFWRDBDialogContent.class);
    buttonDelete. setArgs ("single");
    buttonClear. setTl1Commands (DeleteFWRDBDialogContent.getTl1Command ());
    buttonClear. setArgs ("all");
    // Clear Alert, Configure, STP Configure, LLDP and Tracer each pair a dialog with that dialog's
    // command list.
    buttonClearAlert.
    setDialogToInvoke (ClearDuplicateAlertDialogContent.class);
    buttonClearAlert.setTl1Commands
    (ClearDuplicateAlertDialogContent.getTl1Command ());
    buttonConfig.
    setDialogToInvoke (BridgeConfigSingleDialogContent.class);
    buttonConfig.setTl1Commands
    (BridgeConfigSingleDialogContent.getTl1Command ());
    buttonStpConfig.
    setDialogToInvoke(StpConfigDialogContent.class);
    buttonStpConfig.setTl1Commands
    (StpConfigDialogContent.getTl1Command ());
    buttonLLDP.
    setDialogToInvoke(LLDPConfigDialogContent.class);   
    buttonLLDP.setTl1Commands
    (LLDPConfigDialogContent.getTl1Command ());   
    // View Duplicate gets a dialog only, with no command list. It and Tracer were set in the
    // constructor to stay enabled in read-only mode.
    buttonViewDuplicateMACAdress.
    setDialogToInvoke(BridgeMACDuplicateDialogContent.class);
    buttonTrigger. 
    setDialogToInvoke (BridgeTracerDialogContent.class);
    buttonTrigger.setTl1Commands
    (BridgeTracerDialogContent.getTl1Command ());
    

  }

};
