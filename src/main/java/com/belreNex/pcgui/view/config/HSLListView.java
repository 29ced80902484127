/*
 * Builds a Swing screen that lists HSL entities in an EntityTable, with a filter panel above it
 * and two rows of action buttons below. setModelObject binds an HSLListModel: it loads the table
 * data, picks a column set from the product's support items and may insert a DRB-level column. Two
 * selection listeners then retarget the buttons on each settled selection change. The first picks
 * the init and cancel dialogs, or error messages, from the selected HSLs' CO, enabled and
 * line-count state; the second, deferred through invokeLater, gates the alarm and topology test
 * buttons. Both listeners do nothing until a model is set, and destroy drops the table, so it
 * comes last.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.bandwidthProfile.view.HSLProfileDialogContent;
import com.belreNex.pcgui.comp.AlarmProvisioningButton;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor;
import com.belreNex.pcgui.comp.FilterPanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.HSLListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.CancelInitHSLDialogContent;
import com.belreNex.pcgui.view.dialog.DMTHSLInitDialogContent;
import com.belreNex.pcgui.view.dialog.DSSProfileDialog;
import com.belreNex.pcgui.view.dialog.HSLConfigDialogContent;
import com.belreNex.pcgui.view.dialog.HSLInitFor7_0DialogContent;
import com.belreNex.pcgui.view.dialog.HSLTemplateDialog;
import com.belreNex.pcgui.view.dialog.RepeaterTopologyDialogContent;
import com.belreNex.pcgui.view.dialog.TopologyTestDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class HSLListView extends ConfigView
{
  /**
   * Column keys are the table name plus a suffix, for example "HSLListTable.Aid"; the same strings
   * pick the column in every setColumnRenderer call.
   */
  private static final String TABLE_NAME       = "HSLListTable";
  private static final String AID_COLUMN       = TABLE_NAME + ".Aid";
  private static final String SITE_COLUMN      = TABLE_NAME + ".Site";
  private static final String STATUS_COLUMN    = TABLE_NAME + ".Status";
  private static final String ALARMS_COLUMN    = TABLE_NAME + ".Alarms";
  private static final String STATE_COLUMN     = TABLE_NAME + ".Enabled";
  private static final String REPEATER_COLUMN  = TABLE_NAME + ".Repeater";
  private static final String LOWBW_COLUMN     = TABLE_NAME + ".LowBw";
  private static final String PEER_NAME_COLUMN = TABLE_NAME + ".PeerHslAid";
  private static final String DMT_TEMPLATE_AID_COLUMN = TABLE_NAME + ".DmtTemplate";
  
  private static final String DRB_LEVEL_COLUMN = TABLE_NAME + ".LowestCPEDRBLevel";

  /**
   * Default column set, used by setModelObject when neither HSL_REPEATER nor DMT is supported.
   */
  private static final ColumnDescriptor[] columns =
                                                new ColumnDescriptor[] { new ColumnDescriptor(AID_COLUMN           , 54)
                                                                       , new ColumnDescriptor(STATE_COLUMN         , 61)
                                                                       , new ColumnDescriptor(SITE_COLUMN          , 69)
                                                                       , new ColumnDescriptor(STATUS_COLUMN        , 111)
                                                                       , new ColumnDescriptor(LOWBW_COLUMN         , 84)
                                                                       , new ColumnDescriptor(PEER_NAME_COLUMN     , 85)
                                                                       , new ColumnDescriptor(ALARMS_COLUMN        , 85)};
  
  /**
   * Same as the default set but with REPEATER_COLUMN placed between LowBw and PeerHslAid; chosen
   * first whenever HSL_REPEATER is supported.
   */
  private static final ColumnDescriptor[] columnsWithRepeater =
                                                new ColumnDescriptor[] { new ColumnDescriptor(AID_COLUMN           , 54)
                                                                       , new ColumnDescriptor(STATE_COLUMN         , 61)
                                                                       , new ColumnDescriptor(SITE_COLUMN          , 63)
                                                                       , new ColumnDescriptor(STATUS_COLUMN        , 109)
                                                                       , new ColumnDescriptor(LOWBW_COLUMN         , 84)
                                                                       , new ColumnDescriptor(REPEATER_COLUMN      , 78)
                                                                       , new ColumnDescriptor(PEER_NAME_COLUMN     , 85)
                                                                       , new ColumnDescriptor(ALARMS_COLUMN        , 75)};
  
  /**
   * DMT set for a CO model: LowBw is replaced by the DMT template column, which
   * DmtTemplateAidRenderer fills from the row's entity.
   */
  private static final ColumnDescriptor[] columnsDmtCO =
      new ColumnDescriptor[] {
                            new ColumnDescriptor(AID_COLUMN, 57),
                            new ColumnDescriptor(STATE_COLUMN, 61),
                            new ColumnDescriptor(SITE_COLUMN, 83),
                            new ColumnDescriptor(STATUS_COLUMN, 54),
                            new ColumnDescriptor(DMT_TEMPLATE_AID_COLUMN, 126),
                            new ColumnDescriptor(PEER_NAME_COLUMN, 97),
                            new ColumnDescriptor(ALARMS_COLUMN, 136) };
  /**
   * DMT set for a non-CO model, with neither LowBw nor the template column.
   */
  private static final ColumnDescriptor[] columnsDmtCPE =
      new ColumnDescriptor[] {
                            new ColumnDescriptor(AID_COLUMN, 57),
                            new ColumnDescriptor(STATE_COLUMN, 61),
                            new ColumnDescriptor(SITE_COLUMN, 83),
                            new ColumnDescriptor(STATUS_COLUMN, 54),
                            new ColumnDescriptor(PEER_NAME_COLUMN, 97),
                            new ColumnDescriptor(ALARMS_COLUMN, 136) };
  private final DynamicButton        buttonConfig              = new DynamicButton();
  private final DynamicButton        b_topology                = new DynamicButton();
  private final AlarmProvisioningButton buttonHslAlarms        = new AlarmProvisioningButton();
  private final DynamicButton        buttonInitHsl             = new DynamicButton();
  /**
   * Not final because destroy sets it to null after detaching its data.
   */
  private EntityTable                table                      = new EntityTable();
  private final DynamicButton        buttonLoadCustomSMode     = new DynamicButton();
  private final DynamicButton        buttonHslProfile          = new DynamicButton();
  private final DynamicButton        buttonDSSProfile          = new DynamicButton();
  private final DynamicButton        buttonCancelCalibration   = new DynamicButton();
  private final DynamicButton        b_test                         = new DynamicButton();

  /**
   * File name looked up in the working directory by isTopologyTestSupport; its presence is one of
   * the conditions for enabling b_test.
   */
  private static final String TOPOLOGY_TEST_FILE        = "MAV_XR239_TS.jar";
  private final DynamicButton        buttonHSLTemplate      = new DynamicButton();
  
  /**
   * Filters on AID, state, alarm and status; bound to the model and to this view in
   * setModelObject.
   */
  private FilterPanel      filterPanel = new FilterPanel( FilterKey.AID
                                                        , FilterKey.STATE
                                                        , FilterKey.ALARMED
                                                        , FilterKey.STATUS
                                                  );
  
  public HSLListView()
  {   
    super(ConfigViewTypeSpecifier.HSLLIST);
    treeLabelFormat  = new MessageFormat(GlobalResources.getLocalString("HSLListView.TreeLabelFormat"));
    titleFormat      = new MessageFormat(GlobalResources.getLocalString("HSLListView.TitleFormat"));
    // A failure while laying out is only printed, so the renderers and listeners below are still
    // installed on a view that may be partly built.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    // Renderers are registered by column key, including keys that are absent from the set in use,
    // such as the DMT template column outside columnsDmtCO.
    table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
    table.setColumnRenderer(STATE_COLUMN, new GlobalResourcesRenderer());
    table.setColumnRenderer(LOWBW_COLUMN, new LowBwThresholdRenderer());
    table.setColumnRenderer(DMT_TEMPLATE_AID_COLUMN, new DmtTemplateAidRenderer());
    
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() 
    {
        public void valueChanged(ListSelectionEvent e) 
        {
            // Skips the intermediate events fired while a selection is still being dragged; only
            // the final selection is evaluated.
            if(e.getValueIsAdjusting())
            {
                return;
            }
          // Before setModelObject there is nothing to look HSLs up in, so the buttons are left
          // unchanged.
          if (model == null)
          {
            return;
          }
          IAgentEntity[] entities = table.getSelectedEntities();
          boolean isAtLeastOneCO = false;
          boolean isAtLeastOneEnabled = false;
          boolean isNoMlpLines = false;
          if (entities.length!=0)
          {
            // The HSL is found through the first index of the entity's AID. Topology needs exactly
            // one selected row that is non-CPE, enabled and has at least one assigned MLP AID.
            COHSL hsl = (COHSL)model.getMetaLightNE().getIHSL(((EnabledAgentEntity)entities[0]).getAid().getIndexes()[0]);
            b_topology.setEnabled((hsl!=null && ((entities.length == 1) && (!hsl.isCpe()) && (hsl.isEnabled()) && (hsl.getAssignMlpAids()!=null) && hsl.getAssignMlpAids().length>0)));
            
            // Folds the selection into three flags. For example, selecting [enabled CPE, disabled
            // CO, enabled CO] gives enabled=true after the first row, CO=true after the second,
            // and the loop stops at the third.
            for (int i=0;i<entities.length;i++)
            {
              hsl = (COHSL)model.getMetaLightNE().getIHSL(((EnabledAgentEntity)entities[i]).getAid().getIndexes()[0]);
              if (hsl.isCo())
              {
                isAtLeastOneCO = true;
              }
              // A null line count does not set the flag; only an explicit 0 does.
              if (hsl.getLines()!=null && hsl.getLines().intValue()==0)
              {
                isNoMlpLines = true;
              }
              if (hsl.isEnabled())
              {
                isAtLeastOneEnabled = true;
                // Stops only once both flags are set, so rows after that point are not checked for
                // a zero line count.
                if (isAtLeastOneCO)
                  break;
              }
            }
          }
          
          // With one row, init and cancel are offered only for an enabled CO. Any other single row
          // gets the CPE error messages instead.
          if (entities.length==1)
          {
            if(isAtLeastOneCO && isAtLeastOneEnabled)
            {
              // A zero line count takes precedence over the DMT choice; the init button then shows
              // an error instead of a dialog.
              if(isNoMlpLines)
              {
                buttonInitHsl.setErrorMessage("HSLListView.ErrorMsg.NoMlpLines");
              }
              else if(model.isSupported(SupportItem.DMT))
              {
                buttonInitHsl.setDialogToInvoke(DMTHSLInitDialogContent.class);
                buttonInitHsl.setTl1Commands(DMTHSLInitDialogContent.getTl1Command());
              }
              else
              {
                // Without DMT, the 7.0 init content is opened through the multi-entity wrapper,
                // which gets the content's class name as its argument.
                buttonInitHsl.setDialogToInvoke(MultipleEntitiesDialogContent.class);
                buttonInitHsl.setArgs(HSLInitFor7_0DialogContent.class.getName() );
                buttonInitHsl.setTl1Commands(HSLInitFor7_0DialogContent.getTl1Command());
              }
              // Cancel is set up on both the DMT and non-DMT paths, but not when the line count is
              // zero.
              buttonCancelCalibration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
              buttonCancelCalibration.setArgs( CancelInitHSLDialogContent.class.getName());
            }
            else
            {
              buttonInitHsl.setErrorMessage("HSLListView.ErrorMsg.InitOnCPE");
              buttonCancelCalibration.setErrorMessage("HSLListView.ErrorMsg.CancOnCPE");
            }
               
          }
          else 
          {
            // Also reached with an empty selection, where both flags are false and the error
            // messages are set. With several rows, one CO or one enabled HSL is enough for the
            // dialogs; the DMT and zero-line checks apply only to single rows.
            if(!isAtLeastOneCO && !isAtLeastOneEnabled)
            {
              buttonInitHsl.setErrorMessage("HSLListView.ErrorMsg.InitOnCPE");
              buttonCancelCalibration.setErrorMessage("HSLListView.ErrorMsg.CancOnCPE");
            }
            else
            {
              buttonInitHsl.setDialogToInvoke(MultipleEntitiesDialogContent.class);
              buttonInitHsl.setArgs(HSLInitFor7_0DialogContent.class.getName() );
              buttonCancelCalibration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
              buttonCancelCalibration.setArgs( CancelInitHSLDialogContent.class.getName());
            }
          }
        }
        });
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e)
        {
            // The model is checked again inside run, because it may change between this event and
            // the deferred run.
            if ((model == null) || e.getValueIsAdjusting())
            {
                return;
            }
            // An empty selection leaves the alarm and test buttons as they were.
            if(table.getSelectedEntities().length == 0)
            {
                return;
            }
            // Runs after the current event has been handled and reads the selection again at that
            // point.
            Runnable doRun = new Runnable()
            {
              
              public void run()
              {
                IAgentEntity[] entities = table.getSelectedEntities();
                if (model == null)
                  return;
                if (entities.length>0)
                {
                  for( int i = 0 ; i < entities.length ;i++ )
                  {
                    // If any selected HSL is disabled, the alarm button is turned off. This
                    // listener only ever clears it.
                    if (! ( model.getMetaLightNE().getIHSL(((EnabledAgentEntity)entities[i]).getAid().getIndexes()[0]).isEnabled()) )
                    {
                      buttonHslAlarms.setEnabled(false);
                      break;
                    }
                  } 
                }
                
                // Without TOPOLOGY_TEST support the test button is always disabled.
                if (model.getMetaLightNE().isSupported(SupportItem.TOPOLOGY_TEST))
                {
                  // The topology test works on exactly one HSL; zero or several rows disable it
                  // and skip the dialog setup below.
                  if((getSelectedEntities() == null) || (getSelectedEntities().length != 1))
                  {
                      b_test.setEnabled(false);
                      return;
                  }
                  // Casts the selected entity itself to COHSL, whereas the first listener looks
                  // the HSL up in the NE by its AID index.
                  COHSL hsl = (COHSL)getSelectedEntities()[0];
                  // Needs assigned MLP AIDs, a non-CPE enabled port, an editable model and the
                  // test file in the working directory.
                  b_test.setEnabled(hsl.getAssignMlpAids()!=null && hsl.getAssignMlpAids().length>0 && !hsl.isCpe() && hsl.isEnabled() &&
                          HSLListView.this.getModel().isEditable() && isTopologyTestSupport());
                  // An MLU16 HSL never gets the test, whatever the checks above returned.
                  if(((HSLListModel)model).isMLU16(hsl))
                  {
                      b_test.setEnabled(false);
                  }
                  else
                  {
                      b_test.setEnabled(b_test.isEnabled() && isTopologyTestSupport());
                  }
                  
                  boolean isTestDialogOpen = true;
                  boolean isModel62xi = false;            
                  
                  // Only a repeater HSL can open the test dialog; a null or false repeater flag
                  // sends it to the error branch. A repeater on a 62xi model is flagged
                  // separately.
                  if((hsl.getRepeater()!=null) && hsl.getRepeater().booleanValue())
                  {
                      if(((HSLListModel)model).getMetaLightNE().getIProductSupport().isModel62xi())
                      {
                          // we DON'T support 62XI
                          isModel62xi = true;
                      }
                  }
                  else
                  {
                      isTestDialogOpen = false;
                  }
    
                  // The non-repeater error is checked first, then the 62xi error; only when
                  // neither applies does the button get its dialog command.
                  if(!isTestDialogOpen)
                  {
                      b_test.setErrorMessage("COHSLView.ErrorMsg");                
                  }
                  else if ( isModel62xi )
                  {
                      b_test.setErrorMessage("COHSLView.ErrorMsgModel62xi"); 
                  }
                  else
                  {
                      // Commands follow the form "invokedialog:" plus a class name, with an
                      // optional ":" and argument, as used in jbInit.
                      b_test.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.TopologyTestDialogContent");
                  } 
                }
                else
                {
                    b_test.setEnabled(false);
                }
                
              }
            };
            SwingUtilities.invokeLater(doRun);
            
        }
    });
  }

  public void setModelObject(ConfigScreenModel model) 
  {
    super.setModelObject(model);
    // super runs even for null, and a null model leaves the table and filter panel as they were.
    if(model == null )
    {
        return;
    }
    table.setEntityTableData( model == null ? null : ((HSLListModel)model).getTableData());
    
    // The filter panel gets both the model and this view as its owner.
    filterPanel.setModel(model);
    filterPanel.setOwnerView(this);
    
    // Repeater support wins over DMT. Under DMT the CO flag of the model picks between the two DMT
    // sets.
    if (model.getMetaLightNE().isSupported(SupportItem.HSL_REPEATER))
      table.setColumns(columnsWithRepeater);
    else if (model.isSupported(SupportItem.DMT))
      if(((HSLListModel)model).isModelCO())
        table.setColumns(columnsDmtCO);
      else
        table.setColumns(columnsDmtCPE);
    else
      table.setColumns(columns);
    // Applies to 7.3.0 and later without DMT. The DRB column goes in at index 4, right after
    // Status, which is index 3 in every non-DMT set. That header is renamed with an "AndDRB"
    // suffix and rendered as "/"-joined parts.
    if(model.getIProductSupport().isTl1VerSupport_7_3_0andUp() && (!model.isSupported(SupportItem.DMT)))
    {
        // add DRB column for 7.3.0
        table.addColumnWithIndex(new EntityTable.ColumnDescriptor[] { new ColumnDescriptor(DRB_LEVEL_COLUMN, 102)}, new int[] {4});
        table.setColumnRenderer(DRB_LEVEL_COLUMN, new DrbLevelRenderer());
        table.setColumnName(3, STATUS_COLUMN + "AndDRB");
        table.setColumnRenderer(STATUS_COLUMN, new StatusRenderer());
    }
    
    // Before 7.0 the button loads an SMode; from 7.0 on it opens the DSS profile dialog with the
    // "SMode" argument and takes the profile label.
    if(!model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
    {
        buttonLoadCustomSMode.setText(GlobalResources.getLocalString("HSLListView.button.CustomSMode"));
        buttonLoadCustomSMode.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.SModeLoadDialogContent");   
    }
    else
    {
        buttonLoadCustomSMode.setText(GlobalResources.getLocalString("HSLListView.button.CustomProfile"));
        buttonLoadCustomSMode.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.DSSProfileDialog:SMode");        
    }
    
    // Only ever disables here, so once a custom SMode is in use the button stays off for as long
    // as this method and refreshFromModel run.
    if(((HSLListModel)model).isCustomSModeInUse())
    {
      buttonLoadCustomSMode.setEnabled(false);
    }
    
    // The HSL profile button is shown only when HSL_PROFILE is supported and the NE is below 7.0.
    buttonHslProfile.setVisible(model.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE) && !(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()));
  }
  
  /**
   * Reloads the table, then reapplies the same visibility and disable rules as setModelObject. The
   * rules for buttonLoadCustomSMode here may override those set by setVersionSupport, depending on
   * which of the two runs last.
   */
  public void refreshFromModel()
  {
      super.refreshFromModel();
      table.refresh();
      if(((HSLListModel)model).isCustomSModeInUse())
      {
          buttonLoadCustomSMode.setEnabled(false);
      } 

      buttonHslProfile.setVisible(model.getMetaLightNE().isSupported(SupportItem.HSL_PROFILE) && !(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()));       
      buttonLoadCustomSMode.setVisible(model.getMetaLightNE().getIProductSupport().isSupported(SupportItem.CUSTOM_SMODE));
      
      // Remote access disables the load button even when no custom SMode is in use.
      if(model.isRemoteAccess())
      {
          buttonLoadCustomSMode.setEnabled(false);
      }
  }
  /**
   * @return the entities selected in the table
   */
  public IAgentEntity[] getSelectedEntities()
  {
    return table.getSelectedEntities();
  }


  /**
   * Grid layout: row 0 holds the filter panel across two columns. Rows 1–2 hold the scroll pane,
   * which alone takes the extra space with weights of 1.0. Row 3 holds the first button row in
   * column 1, and row 4 holds the second button row across both columns.
   */
  private void jbInit() throws Exception
  {
    JPanel       jPanel1      = new JPanel();
    JScrollPane  jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JPanel       panelButtons1 = new JPanel();
    JPanel       panelButtons2 = new JPanel();
    FlowLayout   flowLayout1  = new FlowLayout();
    FlowLayout   flowLayout2  = new FlowLayout(FlowLayout.RIGHT);
    
    this.setLayout(new GridBagLayout());
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(new BorderLayout());
    buttonConfig.setText(GlobalResources.getLocalString("HSLListView.b_config"));
    b_topology.setText(GlobalResources.getLocalString("HSLListView.b_topology"));
    buttonInitHsl.setText(GlobalResources.getLocalString("HSLListView.b_initHsl"));
    // Starting label; setModelObject replaces it according to the NE's TL1 version.
    buttonLoadCustomSMode.setText(GlobalResources.getLocalString("HSLListView.button.CustomSMode"));
    buttonHslProfile.setText(GlobalResources.getLocalString("HSLListView.Button.HSLProfile"));
    buttonHSLTemplate.setText(GlobalResources.getLocalString("HSLListView.Button.HslTemplate"));
    buttonDSSProfile.setText(GlobalResources.getLocalString("HSLListView.Button.DSSProfile"));
    buttonCancelCalibration.setText(GlobalResources.getLocalString("COHSLView.Button.Diag"));
    
    panelButtons1.setOpaque(false);
    panelButtons2.setOpaque(false);
    panelButtons1.setLayout(flowLayout1);
    panelButtons2.setLayout(flowLayout2);
    flowLayout1.setVgap(0);
    flowLayout1.setHgap(2);
    flowLayout2.setVgap(0);
    flowLayout2.setHgap(2);
    b_test.setText(GlobalResources.getLocalString("COHSLView.Button.Test"));
    
    int index = 0;
    
    add(filterPanel, new GridBagConstraints(0, index, 2, 1, 0.0, 0.0
                                           ,GridBagConstraints.NORTHWEST
                                           ,GridBagConstraints.BOTH, new Insets(3, 9, 0, 3), 0, 0));
    index++;
    add(jScrollPane1, new GridBagConstraints(0, index, 2, 2, 1.0, 1.0
                                            ,GridBagConstraints.CENTER
                                            ,GridBagConstraints.BOTH, new Insets( 5, 9, 4, 3), 0, 0));
    // Incremented twice because the scroll pane spans two grid rows.
    index++;
    index++;
    add(panelButtons1,    new GridBagConstraints(1, index, 1, 1, 0.0, 0.0
                                                ,GridBagConstraints.NORTHEAST
                                                ,GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
    index++;
    add(panelButtons2,    new GridBagConstraints(0, index, 2, 1, 0.0, 0.0
                                                ,GridBagConstraints.NORTHEAST
                                                ,GridBagConstraints.BOTH, new Insets(2, 0, 2, -1), 0, 0));
    
    buttonHslAlarms.setWritePermissionText(GlobalResources.getLocalString("HSLListView.HslAlarmButton.WriteAccessText"));
    buttonHslAlarms.setReadOnlyPermissionText(GlobalResources.getLocalString("HSLListView.HslAlarmButton.ReadOnlyText"));
    
    // The config button opens the multi-entity wrapper with the HSL config content as its
    // argument, the same pairing that initButtonsActions sets through setDialogToInvoke and
    // setArgs.
    buttonConfig.setActionCommand("invokedialog:com.belreNex.pcgui.view.MultipleEntitiesDialogContent:com.belreNex.pcgui.view.dialog.HSLConfigDialogContent");
    buttonLoadCustomSMode.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.SModeLoadDialogContent");
    b_topology.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.RepeaterTopologyDialogContent");
    b_test.setText(GlobalResources.getLocalString("COHSLView.Button.Test"));
    b_test.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.TopologyTestDialogContent");
    
    flowLayout1.setAlignment(FlowLayout.LEFT);
    // The second call overrides the first, so the first button row is right-aligned.
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    
    panelButtons1.add(buttonInitHsl);
    panelButtons1.add(buttonCancelCalibration);
    panelButtons1.add(buttonHslAlarms);
    panelButtons1.add(buttonConfig);
    
    panelButtons2.add(buttonHslProfile);
    panelButtons2.add(buttonDSSProfile);
    panelButtons2.add(buttonLoadCustomSMode);
    panelButtons2.add(b_test);
    panelButtons2.add(b_topology);
    
    jScrollPane1.setViewportView(table);
    // FlowLayout sizes components by preferred size, so fixing it keeps the width steady when
    // setModelObject swaps the SMode and profile labels.
    buttonLoadCustomSMode.setPreferredSize(new Dimension(210, 21));
  }

  /**
   * Checks for TOPOLOGY_TEST_FILE in the JVM's "user.dir"; the second listener calls it on each
   * evaluation, so the file system is checked again each time.
   */
  public boolean isTopologyTestSupport()
  {
      String userLib = System.getProperty("user.dir");
      File file= new File (userLib,TOPOLOGY_TEST_FILE);
      if (file.exists())
          return true;
      else
          return false;
  }
  
  /**
   * Null shows empty; a Boolean maps to the enabled or disabled state string; any other value is
   * passed to getLocalString.
   */
  private static final class GlobalResourcesRenderer extends DefaultTableCellRenderer
  {
    @Override
    protected void setValue(Object value)
    {
      if(value == null)
        setText("");
      else if(value instanceof Boolean)
        setText( ((Boolean) value).booleanValue() ? GlobalResources.getLocalString("PrimaryState.Enabled") :
                                     GlobalResources.getLocalString("PrimaryState.Disabled"));
  
      else
        setText(GlobalResources.getLocalString(value));
    }
  }

  /**
   * A list is shown as its parts joined by "/", with StringEnumeration items localized and others
   * appended as-is. For example, [enumValue, 3] gives "localizedText/3". The tooltip repeats the
   * full text.
   */
  private static final class StatusRenderer extends DefaultTableCellRenderer
  {
      @Override
      protected void setValue(Object value)
      {
          if(value == null)
              setText("");
          else if(value instanceof List<?>)
          {
              StringBuilder strBuild = new StringBuilder();
              List<Object> tempList = (List<Object>) value;
              
              for (Object object : tempList)
              {
                  if (object instanceof StringEnumeration)
                  {
                      strBuild.append(GlobalResources.getLocalString(object));
                  }
                  else
                  {
                      strBuild.append(object);
                  }

                  strBuild.append("/");
              }
              String tempStr = strBuild.toString();
              // An empty list produces no parts and no trailing "/", so the text is set to empty
              // instead of being cut short.
              if (tempStr.isEmpty())
              {
                  setText("");
              }
              else
              {
              setText(tempStr.substring(0,tempStr.length()-1)); // don't add extra '/'
              }
          }
          else
          {
              setText(GlobalResources.getLocalString(value));
          }
          setToolTipText(getText());
          
      }
  }
  
  /**
   * Maps a BoolYN to the repeater yes or no string; null shows empty, and other values go through
   * getLocalString.
   */
  private static final class RepeatersRenderer extends DefaultTableCellRenderer
  {
    @Override
    protected void setValue(Object value)
    {
      if(value == null)
        setText("");
      else if(value instanceof BoolYN)
        setText( ((BoolYN) value).booleanValue() ? GlobalResources.getLocalString("HSLListView.Repeater.Yes") :
                                                   GlobalResources.getLocalString("HSLListView.Repeater.No") );
  
      else
        setText(GlobalResources.getLocalString(value));
    }
  }

  
  /**
   * A positive Integer is shown as its number, and 0 or a negative one as the "Unlimited" string;
   * for example, 256 shows "256" and 0 shows "Unlimited". Other non-null values are shown through
   * String.valueOf.
   */
  private static final class LowBwThresholdRenderer extends DefaultTableCellRenderer
  {
    @Override
    protected void setValue(Object value)
    {
      if(value == null)
        setText("");
      else if(value instanceof Integer)
        setText(((Integer) value).intValue() > 0 ? String.valueOf(value) :
                                                   GlobalResources.getLocalString("COHSLView.Unlimited") );
  
      else
        setText(String.valueOf(value));
    }
  }
  
  /**
   * Not static because it reads the enclosing view's model. The cell value is only checked for
   * null, and the text comes from the entity at rowIndex in the model's table data.
   */
  private class DmtTemplateAidRenderer extends DefaultTableCellRenderer
  {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,  int rowIndex, int vColIndex)
    {
        JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
        if(isSelected)
        {
            // Also sets the whole table's selection background to the same colour resource, not
            // just this cell's.
            table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
            lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
            lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
        }
        else 
        {
            lbl.setBackground(Color.white);
        }
        setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
        if (value != null)
        {
            // Fetches the entity at the same row index the table passed in; a null entity leaves
            // the text from the superclass call unchanged.
            IAgentEntity agentEntity = ((HSLListModel)model).getTableData().getEntityAt(rowIndex);
            if (agentEntity!=null)
            {
              COHSL hslPort = (COHSL) agentEntity;
              if(hslPort.getDmtTemplate() != null)
              {
                setText(hslPort.getDmtTemplate());
                // The cell shows the template AID, and its tooltip shows the template name.
                setToolTipText(hslPort.getDmtTemplateName());
              }
              else
                setText("");
            }
        }
        else
        {
            setText("");
        }
        // DefaultTableCellRenderer returns itself from the superclass call, so this is the same
        // label that was configured above.
        return this;
    }   
  } 

  /**
   * Shows the value's toString, or empty for null; the DRB column is added only in setModelObject.
   */
  private static final class DrbLevelRenderer extends DefaultTableCellRenderer
  {
      @Override
      protected void setValue(Object value)
      {
          if(value == null)
          {  
              setText("");
          }
          else
          {
              setText(value.toString());
          }
      }
  }

  @Override
  public void setVersionSupport(MLSupport ver)
  {
    // Support levels are compared with fixed codes: 3 for most buttons, and 1 for the DMT check.
    buttonLoadCustomSMode.setVisible(ver.getCustomModeSupport() == 3);
    b_test.setVisible(ver.getTopologyTestSupport() == 3);
    b_test.setSupport(ver.getTopologyTestSupport());
    buttonDSSProfile.setVisible(ver.getRDSSSupport() == 3);
    buttonDSSProfile.setSupport(ver.getRDSSSupport());
    // b_test's visibility is set a second time, and this DMT-based value replaces the
    // topology-support result set above.
    b_test.setVisible(ver.getDMTSupport() == 1);
    b_topology.setVisible(ver.getDMTSupport() == 1);
    buttonInitHsl.setVisible(ver.getVerSupport_7_2_0AndUpSupport() == 3);
    buttonCancelCalibration.setVisible(ver.getVerSupport_7_2_0AndUpSupport() == 3);
  }
  
  @Override
  public void destroy()
  {
    // After the superclass cleanup, the table's data is detached and the field is nulled. Methods
    // that use table, such as getTableRowCount and getSelectedEntities, therefore expect to run
    // before this.
    super.destroy();
    if(table != null)
    {
      table.setEntityTableData(null);
      table = null;
    }
  }

  @Override
  protected FilterPanel getFilterPanel()
  {
    return filterPanel;
  }

  @Override
  protected int getTableRowCount()
  {
    return table.getRowCount();
  }

  /**
   * Binds the table-driven buttons to the table. Config and topology share enable criterion 0, and
   * alarms, init and cancel share criterion 1. b_test is not bound to the table; the second
   * selection listener sets its enabled state.
   */
  @Override
  public void initButtonsActions()
  {
    buttonConfig.setEntityTable(table);
    buttonConfig.setEnableCriterion( 0 );
    buttonConfig.setEnabledWhenEntityDisabled(true);
    
    buttonHslAlarms.setEntityTable(table);
    buttonHslAlarms.setEnableCriterion( 1 );
    
    buttonInitHsl.setEntityTable(table);
    buttonInitHsl.setEnableCriterion( 1 );
    // Init and cancel stay usable for disabled entities, while topology and test turn off for
    // them.
    buttonInitHsl.setEnabledWhenEntityDisabled(true);
    
    buttonCancelCalibration.setEntityTable(table);
    buttonCancelCalibration.setEnableCriterion( 1 );
    buttonCancelCalibration.setEnabledWhenEntityDisabled(true);
    
    b_topology.setEntityTable(table);
    b_topology.setEnableCriterion( 0 );
    b_topology.setEnabledWhenEntityDisabled(false);
    
    b_test.setEnabledOnReadOnly(false);
    b_test.setEnabledWhenEntityDisabled(false);
    
    // Init gets no dialog here; the first selection listener sets its dialog or error message on
    // each selection.
    buttonConfig.setDialogToInvoke( MultipleEntitiesDialogContent.class );
    buttonConfig.setArgs( HSLConfigDialogContent.class.getName() );
    buttonConfig.setTl1Commands(HSLConfigDialogContent.getTl1Command());
    
    b_topology.setDialogToInvoke( RepeaterTopologyDialogContent.class );
    
    b_test.setDialogToInvoke(TopologyTestDialogContent.class);
    
    buttonDSSProfile.setDialogToInvoke( DSSProfileDialog.class );  
    // The "RDSS" argument separates this use of DSSProfileDialog from the "SMode" use set up by
    // setModelObject.
    buttonDSSProfile.setArgs("RDSS");
    
    buttonHSLTemplate.setDialogToInvoke(HSLTemplateDialog.class);

    buttonHslProfile.setDialogToInvoke( HSLProfileDialogContent.class );
    // Cancel gets its TL1 commands here; its dialog is set by the first selection listener.
    buttonCancelCalibration.setTl1Commands( CancelInitHSLDialogContent.getTl1Command());
  }
}
