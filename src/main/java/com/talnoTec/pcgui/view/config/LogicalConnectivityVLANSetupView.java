/*
 * Shows the VLAN setup parameters of two network elements side by side, with add, edit and delete
 * buttons for each, inside the logical connectivity screen. setSetupTabPanel builds the column set
 * from the model's feature support and records which optional columns exist. refresh then reads
 * each NE's VLAN mode and the VLAN and ports selected in the parent LogicalConnectionView, and
 * fills the two value tables through setSetupValuesNeAccordingVLAN, or blanks them through
 * clearValues. Each button handler first requires the NE to be in DOT1Q mode. It then puts the
 * selected VLAN on the NE's top frame, opens a versioned dialog and asks the parent to reload the
 * VLAN combo. In this class, button listeners are attached only by initButtonsActions, so the
 * buttons react only after it has run.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.VLANType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeConnectionTreeModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

public class LogicalConnectivityVLANSetupView extends ConfigView
{
  // instance data
  private JPanel panelNE1ConfigureVLAN = new JPanel(new FlowLayout());
  private DynamicButton editLeftButton = new DynamicButton();
  private DynamicButton deleteLeftButton = new DynamicButton();
  private DynamicButton addLeftButton = new DynamicButton();
  private JPanel panelNE2ConfigureVLAN = new JPanel(new FlowLayout());
  private DynamicButton editRightButton = new DynamicButton();
  private DynamicButton deleteRightButton = new DynamicButton();
  private DynamicButton addRightButton = new DynamicButton();
  /**
   * VLAN taken from the parent's NE panel at the start of each add, edit or delete handler and
   * handed to the NE's top frame as the connectivity object for the dialog.
   */
  private IVLAN selectedVlan;
  private JPanel panelBottomVLANSetup = new JPanel(new FlowLayout());
  /**
   * Value table for the left NE; each column holds two entries, and refresh writes entry 0 for the
   * selected external port and entry 1 for the internal port.
   */
  public LabelsToTablePanel panelNE1VLANSetupParamaters = new LabelsToTablePanel(this);
  public LabelsToTablePanel panelNE2VLANSetupParamaters = new LabelsToTablePanel(this);
  /**
   * Holds only the column header labels, shown left of both value tables with a fixed width of
   * WIDTH_COLUMN_PANEL.
   */
  public LabelsToTablePanel  columnsPanel = new LabelsToTablePanel(this); 
  private final static int WIDTH_COLUMN_PANEL = 67; 
  private final static int HEIGHT_SCROLL_COLUMN_PANEL = 40; 
  /**
   * Indices of the three columns that setSetupTabPanel always creates, in this order.
   */
  private final static int COLUMN_VLAN_VID = 0,
                           COLUMN_VLAN_MEMBERSHIP = 1,
                           COLUMN_VLAN_TYPE = 2;
  /**
   * Not final because setSetupTabPanel recomputes the IGMP index from the columns actually built;
   * being static, the value is shared by every instance. The isolated ports index stays 3, which
   * fits because that column, when present, always directly follows the three fixed ones.
   */
  private static int COLUMN_ISOLATED_PORTS_INDEX = 3, 
                     COLUMN_IGMP_SNOOPING_INDEX = 4;
  
  private final static String  ISOLATED_PORTS_COLUMN = GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.IsolatedPorts"),
                               IGMP_SNOOPING_COLUMN = GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.IGMPSnooping");
  
  /**
   * Source of the selected NE keys, selected VLANs, external and internal ports, the CPE flag and
   * the VLAN combo handlers that this view calls.
   */
  private final LogicalConnectionView logicalViewParanet;
  
  /**
   * Set by setSetupTabPanel and checked before every write to the optional columns, so that no
   * value goes to a column index that was not built.
   */
  private boolean isIsolatedPortColumnExist = false, isIGMPColumnExist = false;
  
  
   
  /**
   * Class c'truc.
   */
  public LogicalConnectivityVLANSetupView(LogicalConnectionView newLogicalViewParanet)
  {
    // Any exception from building the components is only printed, so the view still exists but may
    // be only partly laid out.
    super(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY);
    titleFormat = new MessageFormat(GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.TitleFormat"));
    logicalViewParanet = newLogicalViewParanet;
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

  }
  
  /**
   * Builds the fixed frame: a scroll pane in grid row 0 holds panelBottomVLANSetup, which
   * setSetupTabPanel fills later, and a button strip in grid row 2 carries the two NE button rows.
   */
  private void jbInit() throws Exception
  {
    FlowLayout flowLayout1 = new FlowLayout();
    CustomScrollPane scrollBottomPanel = new CustomScrollPane();
    JPanel panelButtonBottom = new JPanel();
    JPanel panelButton0 = new JPanel();
    
    setLayout(new GridBagLayout());
    setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    
    panelButtonBottom.setLayout(new GridBagLayout());
    panelButtonBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    
    flowLayout1.setHgap(10);
    
    panelBottomVLANSetup.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelBottomVLANSetup.setLayout(new GridBagLayout());
    scrollBottomPanel.setMinimumSize(new Dimension(220, HEIGHT_SCROLL_COLUMN_PANEL));
    // A non-opaque viewport lets the dialog background colour show behind the tables.
    scrollBottomPanel.getViewport().setOpaque(false);
    scrollBottomPanel.setViewportView(panelBottomVLANSetup);
    scrollBottomPanel.getViewport().add(panelBottomVLANSetup);
    
    // The button rows are filled before panelButtonBottom places them, so their buttons exist when
    // the panels are added.
    initLeftButtonPanel();
    initRightButtonPanel();
    
    add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
    
    this.add(panelButtonBottom, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    
    // Spacer in column 0 of the button strip, so the NE1 and NE2 button rows fall into columns 1
    // and 2, the same columns the two value tables use in panelBottomVLANSetup.
    panelButton0.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    panelButton0.setPreferredSize(new Dimension(105, 30));
    panelButton0.setMinimumSize(new Dimension(105, 30));
        
    panelButtonBottom.add(panelButton0, new GridBagConstraints(0, 1, 1, 1, 1, 0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 30, 0), 0, 0));
    
    panelButtonBottom.add(panelNE1ConfigureVLAN, new GridBagConstraints(1, 1, 1, 1, 1, 0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 30, 0), 0, 0));
    
    panelButtonBottom.add(panelNE2ConfigureVLAN, new GridBagConstraints(2, 1, 1, 1, 1, 0
            , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 30, 0), 0, 0));
  }
  
  public void initRightButtonPanel()
  {
    
    panelNE2ConfigureVLAN.setOpaque(false);

    addRightButton.setText(GlobalResources.getLocalString("VLANView.AddVLAN"));
    editRightButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
    deleteRightButton.setText(GlobalResources.getLocalString("VLANView.DeleteVLAN"));
    
    addRightButton.setMargin(new Insets(1, 2, 1, 2));
    editRightButton.setMargin(new Insets(1, 2, 1, 2));
    deleteRightButton.setMargin(new Insets(1, 2, 1, 2));
    
    panelNE2ConfigureVLAN.add(addRightButton, null);
    panelNE2ConfigureVLAN.add(editRightButton, null);
    panelNE2ConfigureVLAN.add(deleteRightButton, null);
    
  }
  
  public void initLeftButtonPanel()
  {
    panelNE1ConfigureVLAN.setOpaque(false);

    addLeftButton.setText(GlobalResources.getLocalString("VLANView.AddVLAN"));
    editLeftButton.setText(GlobalResources.getLocalString("VLANView.EditVLAN"));
    deleteLeftButton.setText(GlobalResources.getLocalString("VLANView.DeleteVLAN"));
    
    addLeftButton.setMargin(new Insets(1, 2, 1, 2));
    editLeftButton.setMargin(new Insets(1, 2, 1, 2));
    deleteLeftButton.setMargin(new Insets(1, 2, 1, 2));
    
    panelNE1ConfigureVLAN.add(addLeftButton, null);
    panelNE1ConfigureVLAN.add(editLeftButton, null);
    panelNE1ConfigureVLAN.add(deleteLeftButton, null);
  }
  
  
  /**
   * Rebuilds all three tables from scratch on each call. Re-adding them to panelBottomVLANSetup
   * moves each component rather than duplicating it, because Swing removes a component from its
   * old parent when it is added again.
   */
  public void setSetupTabPanel()
  {
    columnsPanel.removeAll();
    panelNE1VLANSetupParamaters.removeAll();
    panelNE2VLANSetupParamaters.removeAll();
    
    String[] columnsSetupTable = {
    GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.VID"), 
    GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.Membership"),
    GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ColumnsVLANSetupTable.Type")};
    
    
    // A list is used so that optional columns can be appended before the final array is sized.
    ArrayList<Object> tempCol = new ArrayList<Object>();
    
    for (int i = 0; i < columnsSetupTable.length; i++)
    {
      tempCol.add(columnsSetupTable[i]);
    }
    
    MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
    
    // Example with both features supported: VID 0, Membership 1, Type 2, Isolated ports 3, IGMP
    // snooping 4. When only IGMP is supported, IGMP takes index 3 and the isolated-ports flag is
    // false.
    if (model.isSupportedFeat(SupportItem.VLAN_ISOLATED_PORT))
    {
      tempCol.add(ISOLATED_PORTS_COLUMN);
      setIsolatedPortColumnExist(true);
    }
    else 
      setIsolatedPortColumnExist(false);
    
    if (model.isSupportedFeat(SupportItem.IGMP))
    {
      tempCol.add(IGMP_SNOOPING_COLUMN);
      setIGMPColumnExist(true);
      // The index is recomputed only when IGMP is present. Otherwise it keeps its earlier value,
      // and the false flag keeps it from being used.
      COLUMN_IGMP_SNOOPING_INDEX = tempCol.size()- 1;
    }
    else
      setIGMPColumnExist(false);
     
    columnsSetupTable = new String[tempCol.size()];
    tempCol.toArray(columnsSetupTable);
    
    // The header panel gets only column labels, one per column name in the final array.
    columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false, true, false,
                                            true);
    columnsPanel.setColumnsFields(columnsSetupTable);
    columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
    
    // Each NE table gets one column per header and two value entries per column, the ones
    // addressed by the locate argument of setSetupValuesNeAccordingVLAN.
    panelNE1VLANSetupParamaters.initLabelsInTables(columnsSetupTable.length, 2, false, false,null);
    panelNE2VLANSetupParamaters.initLabelsInTables(columnsSetupTable.length, 2, false, false,null);
    
    // The header panel is made as tall as the NE1 table's preferred height, so that header rows
    // and value rows line up.
    columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1VLANSetupParamaters.getPreferredSize().height));
    columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1VLANSetupParamaters.getPreferredSize().height));
    
    // Only the NE1 table receives the column names and a column-label border; the NE2 table gets
    // only the value border.
    panelNE1VLANSetupParamaters.setColumnsFields(columnsSetupTable);
    panelNE1VLANSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
    panelNE1VLANSetupParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
    panelNE2VLANSetupParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

    panelBottomVLANSetup.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
    panelBottomVLANSetup.add(panelNE1VLANSetupParamaters, new GridBagConstraints(1, 0, 1, 1, 1, 1
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    
    // The 20-pixel left inset separates the NE2 table from the NE1 table.
    panelBottomVLANSetup.add(panelNE2VLANSetupParamaters, new GridBagConstraints(2, 0, 1, 1, 1, 1
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
    
    
   
  }
  
  /** 
   * The common part for refresh operations. redefined for other views.
   */
  public void refreshFromModel() 
  {
    // The columns are rebuilt before values are filled, because refresh relies on the column flags
    // and on the IGMP index set by setSetupTabPanel. Values are filled only while the view is
    // showing.
    super.refreshFromModel();   
    setSetupTabPanel();
    if (isShowing())
      refresh();
  }

  
  /**
   * Fills both NE tables and sets button states from each NE's VLAN mode. The modes are compared
   * by TL1 value: DOT1Q enables the buttons and fills both port entries, DOT1D disables the
   * buttons and leaves the values as they are, and a null mode changes nothing.
   */
  public void refresh()
  {
    MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
    
    if ( model == null)
    {
      return;
    }
    
    // The NE1 key is read from the parent's selection and used both for the mode lookup and for
    // the value lookups.
    VlanMode vlanMode = model.getVlanMode((String) logicalViewParanet.logicalViewPanel.getSelectedNE1());

    
    if (vlanMode != null && vlanMode.getTl1value().equals(VlanMode.DOT1Q.getTl1value()))
    {
      setVlansNE1ButtonsState(true);
       
      setSetupValuesNeAccordingVLAN((String) logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1, 0, 
              logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedVlan(),
              logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedExtPort());
      setSetupValuesNeAccordingVLAN((String) logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1, 1,
              logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedVlan(),
              logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedIntPort());
    }
    else if (vlanMode != null && vlanMode.getTl1value().equals(VlanMode.DOT1D.getTl1value()))
      setVlansNE1ButtonsState(false);
  
    // NE2 is handled only when the parent reports a CPE and the mode is known. Without a CPE, the
    // NE2 buttons are disabled only when the NE2 combo holds no items.
    vlanMode = model.getVlanMode((String) logicalViewParanet.logicalViewPanel.getSelectedNE2());
     
    if (logicalViewParanet.hasCpe() && vlanMode != null)
    {
      if (logicalViewParanet.logicalViewPanel.getSelectedNE2()!= null &&
              vlanMode.getTl1value().equals(VlanMode.DOT1Q.getTl1value()))
      {
        setVlansNE2ButtonsState(true);
        // NE2 fills the internal-port entry first and the external-port entry second, the reverse
        // of NE1. Both calls use the same VLAN, so the resulting delete button state is the same
        // either way.
        setSetupValuesNeAccordingVLAN((String) logicalViewParanet.logicalViewPanel.getSelectedNE2(),2, 1,
               logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedVlan(), 
                logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedIntPort());
        setSetupValuesNeAccordingVLAN((String) logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 0,
                logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedVlan(),
                logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedExtPort());
      }
      else if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null
              && vlanMode.getTl1value().equals(VlanMode.DOT1D.getTl1value()))
        setVlansNE2ButtonsState(false);
    }
    else if (logicalViewParanet.logicalViewPanel.getPanelNe2().comboBoxNE.getItemCount() < 1)
      setVlansNE2ButtonsState(false);

     
    return;
  }

  
  /** 
   * Set the ModelObject for this view. redefined for other views.
   */
  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
  }
  

  public IMetaLightNE getMetaLightNE()
  {
    // Uses the model field inherited from ConfigView, not the cast result of getModel used
    // elsewhere.
    return model.getMetaLightNE();
  }
  
  public void setVersionSupport(MLSupport ver)
  {
  }
  
  /**
   * Writes one entry of one NE table: neIndex 1 selects the left table and any other value the
   * right, locate picks entry 0 or 1, vlan must be an IVLAN and aid a CAid. A null model, VLAN or
   * port clears that entry instead.
   */
  public void setSetupValuesNeAccordingVLAN(String key, int neIndex, int locate, Object vlan,  Object aid)
  {
    MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
    
    if (model == null || vlan == null || aid == null)
    {
      clearValues(neIndex,locate);
      return;
    }
    else
    {
      // These casts throw ClassCastException if the parent's panels ever return other types.
      Integer vid = ((IVLAN)vlan).getVID();
      CAid ethAid = (CAid) aid ;
      
      if (neIndex == 1)
      {
        panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_VID, locate, vid);
        
        if (aid != null)
        {
          // The membership text comes from the model for this NE, VID and port, and a null result
          // shows the model's not-available string.
          String membership = model.getPortMemeberShipType(key, vid, ethAid);
          panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_MEMBERSHIP, locate, 
                  (membership == null? model.getNotAvailableString() : membership));
        }
        
        // A VLAN whose type prints as "MGMT" disables the left delete button, and any other type,
        // including null, enables it. Because the state follows the last call, the VLAN passed
        // last decides it.
        StringEnumeration type = model.getVLANType(key, vid);
        
        if (type != null && type.toString().equals("MGMT"))
          deleteLeftButton.setEnabled(false);
        else 
          deleteLeftButton.setEnabled(true);

        panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE, locate, (type == null?
                                                                              model.getNotAvailableString() : 
                                                                               model.getStringEnumerationDescription(key,type)));
        
        panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE, locate,
                                                (type == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, type))); 
        // Isolated-port support is checked on the NE itself, while the column was created from
        // model.isSupportedFeat. An unsupported NE therefore shows the not-available string in an
        // existing column. Y maps to the "GeneralState.AllHSL" text, N to the localised
        // AIDPrefix.NONE text and null to an empty string.
        if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.VLAN_ISOLATED_PORT))
        {
          BoolYN isIsolatedPort = model.getVLANIsolatedPort(key, vid);
          String isolatedPortStr = "";
          
          if (isIsolatedPort != null)
          {
            if (isIsolatedPort.booleanValue())
              isolatedPortStr = GlobalResources.getLocalString("GeneralState.AllHSL");
            else 
              isolatedPortStr = GlobalResources.getLocalString(AIDPrefix.NONE);
          }
          
          if (isIsolatedPortColumnExist())
            panelNE1VLANSetupParamaters.setValueText(COLUMN_ISOLATED_PORTS_INDEX, locate, isolatedPortStr); 
        }
        else if (isIsolatedPortColumnExist())
          panelNE1VLANSetupParamaters.setValueText(COLUMN_ISOLATED_PORTS_INDEX, locate, model.getNotAvailableString()); 
        
        
        // IGMP uses the same model check that created the column. A null snooping value shows as
        // Disabled, the same as an explicit N.
        if (model.isSupportedFeat(SupportItem.IGMP))
        {
          BoolYN isIgmp = model.getIGMPSnoopingOnVLAN(key, vid);
          String strIgmp = GlobalResources.getLocalString("GeneralState.Disabled"); 
          
          if (isIgmp != null)
          {
            if (isIgmp.booleanValue())
              strIgmp = GlobalResources.getLocalString("GeneralState.Enabled");
            else 
              strIgmp = GlobalResources.getLocalString("GeneralState.Disabled");
          }
          
          if (isIGMPColumnExist())
            panelNE1VLANSetupParamaters.setValueText(COLUMN_IGMP_SNOOPING_INDEX, locate, strIgmp); 
        }
        else if (isIGMPColumnExist())
          panelNE1VLANSetupParamaters.setValueText(COLUMN_IGMP_SNOOPING_INDEX, locate, model.getNotAvailableString());
       
      }
      else
      {
        panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_VID, locate, vid);
        
        if (aid != null)
        {
          String membership = null;
          
          if (ethAid != null)
            membership = model.getPortMemeberShipType(key, vid, ethAid);
          
          panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_MEMBERSHIP, locate, 
                  (membership == null? model.getNotAvailableString() : membership));
        }
        
        StringEnumeration type = model.getVLANType(key, vid);
        
        // On the right side, the delete button state changes only when a type is known. A null
        // type leaves the button as it was, unlike the left side.
        if (type != null)
        {
          if (type != null && type.toString().equals(VLANType.MGMT.toString()))
            deleteRightButton.setEnabled(false);
          else 
            deleteRightButton.setEnabled(true);
        }
        panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE, locate,
                (type == null ? model.getNotAvailableString() : model.getStringEnumerationDescription(key, type)) );
        if (model.getNE(key).getMetaLightNE().isSupported(SupportItem.VLAN_ISOLATED_PORT))
        {
          BoolYN isIsolatedPort = model.getVLANIsolatedPort(key, vid);
          String isolatedPortStr = "";
          
          if (isIsolatedPort != null)
          {
            if (isIsolatedPort.booleanValue())
              isolatedPortStr = GlobalResources.getLocalString("GeneralState.AllHSL");
            else 
              isolatedPortStr = GlobalResources.getLocalString(AIDPrefix.NONE);
          }
          if (isIsolatedPortColumnExist())
            panelNE2VLANSetupParamaters.setValueText(COLUMN_ISOLATED_PORTS_INDEX, locate, isolatedPortStr); 
        }
        else if (isIsolatedPortColumnExist())
          panelNE2VLANSetupParamaters.setValueText(COLUMN_ISOLATED_PORTS_INDEX, locate, model.getNotAvailableString()); 
        
        if (model.isSupportedFeat(SupportItem.IGMP))
        {
          BoolYN isIgmp = model.getIGMPSnoopingOnVLAN(key, vid);
          String strIgmp = GlobalResources.getLocalString("GeneralState.Disabled"); 
          
          if (isIgmp != null)
          {
            if (isIgmp.booleanValue())
              strIgmp = GlobalResources.getLocalString("GeneralState.Enabled");
            else 
              strIgmp = GlobalResources.getLocalString("GeneralState.Disabled");
          }
          
          if (isIGMPColumnExist())
            panelNE2VLANSetupParamaters.setValueText(COLUMN_IGMP_SNOOPING_INDEX, locate, strIgmp); 
        }
        else if (isIGMPColumnExist())
          panelNE2VLANSetupParamaters.setValueText(COLUMN_IGMP_SNOOPING_INDEX, locate, model.getNotAvailableString());
    
      }
      
      // Without a CPE, all three right buttons are disabled after every fill, even a fill of the
      // left table, overriding the enabling done just before.
      if (!(logicalViewParanet.hasCpe()))
      {
        editRightButton.setEnabled(false);
        deleteRightButton.setEnabled(false);
        addRightButton.setEnabled(false);
      }

      return;
    }
  }
  
  /**
   * Blanks the same cells that setSetupValuesNeAccordingVLAN writes, touching the optional columns
   * only when their flags say they were built, since their indices would otherwise be meaningless.
   */
  public void clearValues(int neIndex, int locate)
  {
   if (neIndex == 1)
   {
     panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_VID, locate, "");
     panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_MEMBERSHIP, locate, "");
     panelNE1VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE, locate, "");
     
     if (isIGMPColumnExist())
       panelNE1VLANSetupParamaters.setValueText(COLUMN_IGMP_SNOOPING_INDEX, locate, ""); 
     
     if (isIsolatedPortColumnExist())
       panelNE1VLANSetupParamaters.setValueText(COLUMN_ISOLATED_PORTS_INDEX, locate, ""); 

   }
   else
   {
     panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_VID, locate, "");
     panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_MEMBERSHIP, locate, "");
     panelNE2VLANSetupParamaters.setValueText(COLUMN_VLAN_TYPE, locate, "");
     if (isIGMPColumnExist())
       panelNE2VLANSetupParamaters.setValueText(COLUMN_IGMP_SNOOPING_INDEX, locate, ""); 
     
     if (isIsolatedPortColumnExist())
       panelNE2VLANSetupParamaters.setValueText(COLUMN_ISOLATED_PORTS_INDEX, locate, ""); 
  }
   
  }
  
  private String getPortsAsString(CAid[] value)
  {
    if (value != null)
    {
        CAid[] aids = value;
        CAid hsl = null;
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < aids.length; i++)
        {
          if (buff.length() > 0)
            buff.append(", ");
          buff.append(aids[i].toString());
        }
        if (hsl != null && buff.length() > 0)
          return MessageFormat.format(GlobalResources.getLocalString("VLANTable.Format.Ports"), buff, hsl);
        else if (hsl != null)
          return "(" + hsl + ")";
        else
          return buff.toString();
      }
      return "";  
  }
  
  /**
   * The cast lets null through, so a missing selection returns null. A non-IVLAN selection throws
   * ClassCastException.
   */
  public IVLAN getLeftVlan()
  {
    IVLAN leftVlan = null;
    leftVlan = (IVLAN) logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedVlan();
      
    return leftVlan; 
  }
  
  public IVLAN getRightVlan()
  {
    IVLAN rightVlan = null;
    rightVlan = (IVLAN) logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedVlan();
    
    return rightVlan;
  }
  
  public String getLeftNEKey()
  {
    return (String) logicalViewParanet.logicalViewPanel.getPanelNe1().getSelectedNE();
  }
  
  public String getRightNEKey()
  {
    return (String) logicalViewParanet.logicalViewPanel.getPanelNe2().getSelectedNE();
  }

  /**
   * Returns true only for a known mode whose text matches DOT1Q. A null mode also shows an error
   * dialog, while a known non-DOT1Q mode returns false without a message.
   */
  public boolean checkVlanModeAsDOT1Qbridge(String neKey)
  {
    MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
    
    if (model.getVlanMode(neKey) != null)
    {
      if (model.getVlanMode(neKey).toString().equals(VlanMode.DOT1Q.toString()))
        return true;
    }
    else 
      MessageDialog.showErrorDialog(GlobalResources.getLocalString("LogicalConnectivityVLANSetupView.ErrorMsg.DOT1D"));
     
    return false;
  }
  
  /**
   * A jar version of "Ver5", in any letter case, selects VLANConfigurationDialogContent. Any other
   * value, including null, which equalsIgnoreCase treats as unequal, selects AddVLANDialogContent.
   */
  public String getVlanDialog(String nekey)
  {
    MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
    
    if ("Ver5".equalsIgnoreCase(model.getJarVersion(nekey)))
      return "VLANConfigurationDialogContent";
    else 
    return "AddVLANDialogContent";
  }
  
  /**
   * isRight picks the NE2 side (true) or the NE1 side (false). A failed mode check disables that
   * side's buttons and returns without a dialog; otherwise the buttons are re-enabled before the
   * dialog opens.
   */
  public void addButton_actionPerformed(ActionEvent evt, boolean isRight)
  {
    MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
    String dialogToLoad = "";
    
    if (isRight)
    {
      if (!checkVlanModeAsDOT1Qbridge(getRightNEKey()))
      {
        setVlansNE2ButtonsState(false);
        return;
      }
      else 
      {
        setVlansNE2ButtonsState(true);
        selectedVlan = getRightVlan();
        String neKey = getRightNEKey();
        
        // The base dialog name from getVlanDialog is turned into the per-NE versioned name by the
        // model. clearDialogVertionToLoad resets that model state at the end of the method.
        dialogToLoad  = model.getDialogVersionToLoad(neKey, getVlanDialog(neKey));

        // The selected VLAN, which may be null, is placed on the NE's top frame only for the
        // duration of doInvokeDialog and is reset to null right after. The boolean argument tells
        // doInvokeDialog which side is acting.
        model.getNE(neKey).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
        doInvokeDialog(neKey , model.getNE(neKey), true, new String[]{dialogToLoad},this);
        model.getNE(getRightNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(null);
        // The NE2 VLAN combo handler runs after the dialog closes so the displayed VLAN data is
        // reloaded.
        logicalViewParanet.comboBoxNE2VLAN_actionPerformed();
      } 
    }
    else
    {
      if (!checkVlanModeAsDOT1Qbridge(getLeftNEKey()))
      {
        setVlansNE1ButtonsState(false);
        return;
      }
      else 
      {
        setVlansNE1ButtonsState(true);
        selectedVlan = getLeftVlan();
        String neKey = getLeftNEKey();
        
        dialogToLoad = model.getDialogVersionToLoad(neKey, getVlanDialog(neKey));

        model.getNE(getLeftNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
        doInvokeDialog(getLeftNEKey(), model.getNE(neKey),  false, new String[]{dialogToLoad}, this);
        model.getNE(getLeftNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(null);
        // Left-side counterpart of the NE2 combo reload after the dialog.
        logicalViewParanet.comboBoxNE1VLAN_actionPerformed();
      } 
    }
    
    model.clearDialogVertionToLoad();
  }
  
  /**
   * Same mode check and button handling as add, but it returns without a dialog when no VLAN is
   * selected. The dialog arguments carry "EDIT" as a second element after the dialog name.
   */
  public void editButton_actionPerformed(ActionEvent evt, boolean isRight)
  {
    MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
    String dialogToLoad = "";
    
    if (isRight)
    {
      if (!checkVlanModeAsDOT1Qbridge(getRightNEKey()))
      {
        setVlansNE2ButtonsState(false);
        return;
      }
      else 
      {
        setVlansNE2ButtonsState(true);
        selectedVlan =  getRightVlan();
        String neKey = getRightNEKey();
        if (selectedVlan == null)
          return;
        // ERPS VLANs open a dedicated dialog.
        if (VLANType.ERPS.getValue().equals(selectedVlan.getType().getValue()))
          dialogToLoad = model.getDialogVersionToLoad(neKey, "VLANERPSDialogContent");
        else
          dialogToLoad = model.getDialogVersionToLoad(neKey, getVlanDialog(neKey));
        
        model.getNE(getRightNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
        doInvokeDialog(getRightNEKey(), model.getNE(getRightNEKey()), true, new String[]{dialogToLoad, "EDIT"},this);
        logicalViewParanet.comboBoxNE2VLAN_actionPerformed();
      } 
    }
    else
    {
      if (!checkVlanModeAsDOT1Qbridge(getLeftNEKey()))
      {
        setVlansNE1ButtonsState(false);
        return;
      }
      else 
      {
        setVlansNE1ButtonsState(true);  
        String neKey = getLeftNEKey(); 
        selectedVlan = getLeftVlan();
        if (selectedVlan == null)
          return;
        if (VLANType.ERPS.getValue().equals(selectedVlan.getType().getValue()))
          dialogToLoad = model.getDialogVersionToLoad(neKey, "VLANERPSDialogContent");
        else
          dialogToLoad = model.getDialogVersionToLoad(neKey, getVlanDialog(neKey));
        
        model.getNE(getLeftNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
        doInvokeDialog(getLeftNEKey(), model.getNE(getLeftNEKey()),  false, new String[]{dialogToLoad, "EDIT"},this);
        logicalViewParanet.comboBoxNE1VLAN_actionPerformed();
      } 
    }
    model.clearDialogVertionToLoad();
  }
  
  
  /**
   * Opens the versioned DeleteVLANDialogContent for the selected VLAN after the same DOT1Q check.
   * This method calls no combo handler after the dialog, so it does not itself reload the tables.
   */
  public void deleteButton_actionPerformed(ActionEvent evt, boolean isRight)
  {
    MultiNeConnectionTreeModel model = (MultiNeConnectionTreeModel) getModel();
    String dialogToLoad = "";
    
    if (isRight)
    {
      if (!checkVlanModeAsDOT1Qbridge(getRightNEKey()))
      {
        setVlansNE2ButtonsState(false);
        return;
      }
      else 
      {
        setVlansNE2ButtonsState(true);
        selectedVlan = getRightVlan();
        dialogToLoad = model.getDialogVersionToLoad(getRightNEKey(), "DeleteVLANDialogContent");
        model.getNE(getRightNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
        doInvokeDialog(getRightNEKey(), model.getNE(getRightNEKey()), true, new String[]{dialogToLoad}, this);
        model.getNE(getRightNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(null);
      } 
    }
    else
    {
      if (!checkVlanModeAsDOT1Qbridge(getLeftNEKey()))
      {
        setVlansNE1ButtonsState(false);
        return;
      }
      else 
      {
        setVlansNE1ButtonsState(true);
        selectedVlan = getLeftVlan();
        dialogToLoad = model.getDialogVersionToLoad(getLeftNEKey(), "DeleteVLANDialogContent");
        model.getNE(getLeftNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(selectedVlan);
        doInvokeDialog(getLeftNEKey(), model.getNE(getLeftNEKey()), false, new String[]{dialogToLoad}, this);
        model.getNE(getLeftNEKey()).getCommmonNetworkElement().getTopFrame().setConnectivityObject(null);
      }       
    }
    
    model.clearDialogVertionToLoad();
  }
    
  /**
   * Sets all three NE1 buttons together. A later setSetupValuesNeAccordingVLAN call may still
   * change the delete button alone, based on the VLAN type.
   */
  public void  setVlansNE1ButtonsState(boolean isEnable)
  {
    addLeftButton.setEnabled(isEnable);
    editLeftButton.setEnabled(isEnable);
    deleteLeftButton.setEnabled(isEnable);
  }
  
  /**
   * NE2 counterpart of setVlansNE1ButtonsState. setSetupValuesNeAccordingVLAN disables all three
   * again when the parent has no CPE.
   */
  public void  setVlansNE2ButtonsState(boolean isEnable)
  {
    addRightButton.setEnabled(isEnable);
    editRightButton.setEnabled(isEnable);
    deleteRightButton.setEnabled(isEnable);
  }

  /**
   * After the superclass teardown, drops the references to the three table panels, so any later
   * call that uses them, such as setSetupTabPanel, would throw NullPointerException.
   */
  public void destroy()
  {
     
    super.destroy();
    if (panelNE1VLANSetupParamaters != null)
      panelNE1VLANSetupParamaters = null;
    if (panelNE2VLANSetupParamaters != null)
      panelNE2VLANSetupParamaters = null;
    if (columnsPanel != null)
      columnsPanel = null;
    
  }

  public boolean isIsolatedPortColumnExist()
  {
    return isIsolatedPortColumnExist;
  }


  /**
   * In this class, set only by setSetupTabPanel, together with the column it describes.
   */
  public void setIsolatedPortColumnExist(boolean isIsolatedPortColumnExist)
  {
    this.isIsolatedPortColumnExist = isIsolatedPortColumnExist;
  }


  public boolean isIGMPColumnExist()
  {
    return isIGMPColumnExist;
  }


  /**
   * In this class, set only by setSetupTabPanel, which also updates COLUMN_IGMP_SNOOPING_INDEX
   * when setting it to true.
   */
  public void setIGMPColumnExist(boolean isIGMPColumnExist)
  {
    this.isIGMPColumnExist = isIGMPColumnExist;
  }
  
  /**
   * Connects the six buttons to the three handlers. Each call adds one more listener per button,
   * so a second call would run every handler twice per click.
   */
  public void initButtonsActions()
  {
    boolean isErpsLeft = false, isErpsRight = false;
    
    if (getLeftVlan() != null)
      isErpsLeft = VLANType.ERPS.getValue().equals(getLeftVlan().getType().getValue());
    
    if (getRightVlan() != null)
      isErpsRight = VLANType.ERPS.getValue().equals(getRightVlan().getType().getValue());
    
    String editCommand = Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN);
    String addCommand = Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN);
    String deleteCommand = Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN);

    
    if (isErpsLeft)
    {
      addCommand = Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.ERPS);
      editCommand = Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.ERPS);
      deleteCommand = Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.ERPS);
    }
      
    // Left buttons pass false and right buttons pass true as isRight, which selects the NE whose
    // key, VLAN and dialog side the handler uses.
    editLeftButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        editButton_actionPerformed(e, false);
      }
    });
    deleteLeftButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        deleteButton_actionPerformed(e, false);
      }
    });

    addLeftButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        addButton_actionPerformed(e, false);
      }
    });
    
    editCommand = Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN);
    addCommand = Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN);
    deleteCommand = Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN);
    
    if (isErpsRight)
    {
      addCommand = Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.VLAN, CommandModifier.ERPS);
      editCommand = Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.VLAN, CommandModifier.ERPS);
      deleteCommand = Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.VLAN, CommandModifier.ERPS);
    }
    
    editRightButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        editButton_actionPerformed(e, true);
      }
    });
    deleteRightButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        deleteButton_actionPerformed(e, true);
      }
    });

    addRightButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        addButton_actionPerformed(e, true);
      }
    });
  }
}
