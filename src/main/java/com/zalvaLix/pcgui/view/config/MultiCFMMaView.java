/*
 * Shows one maintenance association that spans several network elements: its name, VLANs, CCM
 * intervals and participating NEs, plus a table of its MEPs with buttons to add, edit and delete
 * them. setModelObject and refreshFromModel both pull fresh data from a MultiCFMMaModel, fill the
 * table and labels, and ask the CFMMultiAgent from MultiAgentManager which NEs hold the MA.
 * refreshFromModel also runs hasError, whose checks walk those same NEs; when a check fails, the
 * New button's command becomes a "showerror:" string with a resource key instead of opening the
 * MEP dialog. New, MEP configure and Configure use "invokedialog:" action strings, while Remove
 * has a listener that confirms and then deletes the selected MEP through the agent.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.zalvaLix.metalight.CfmMEP;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.MultiCFMMaModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

public class MultiCFMMaView extends ConfigView
{
  /**
   * Prefix shared by every column key, so each key reads "MEPTable.<field>", for example
   * "MEPTable.MEPId".
   */
  private static final String TABLE_NAME = "MEPTable";
  private static final String NE_KEY_COLUMN = TABLE_NAME + ".NETID";
  private static final String CFM_MEP_ID_COLUMN = TABLE_NAME + ".MEPId";
  private static final String CFM_MEP_AID_COLUMN = TABLE_NAME + ".Aid";
  private static final String CFM_MEP_PORT_COLUMN = TABLE_NAME + ".MEPPort";
  private static final String CFM_MEP_DIRECTION_COLUMN = TABLE_NAME + ".MEPDirection";
  private static final String CFM_MEP_PRIMARY_ID_COLUMN = TABLE_NAME + ".MEPPrimaryVid";
  // followings are command
  private final DynamicButton buttonNew = new DynamicButton();
  private final DynamicButton buttonRemove = new DynamicButton();
  /**
   * Added to panelMAValues and later to panelValuesButton in jbInit; a Swing component has one
   * parent, so the second add moves it into panelValuesButton.
   */
  private final DynamicButton buttonConfigure = new DynamicButton();
  private final DynamicButton buttonMEPConfigure = new DynamicButton();
  // MA data
  private final ValueLabel valueCCMInterval = new ValueLabel();
  private final ValueLabel valueMaName = new ValueLabel();
  private final ValueLabel valueMaVlans = new ValueLabel();
  /**
   * Shows the TIDs of the NEs that hold this MA, joined with ", " by getParticepateNes.
   */
  private final ValueLabel valueParticepatingNe = new ValueLabel();

  // tableMEP
  private final EntityTable tableMEPs = new EntityTable();
  /**
   * Static and shared by all instances; the constructor passes it to tableMEPs.setColumns, and the
   * CFM_MEP_ID_COLUMN entry is later given MepNameRenderer.
   */
  private final static EntityTable.ColumnDescriptor[] columns =
    {
    new EntityTable.ColumnDescriptor(CFM_MEP_ID_COLUMN, 47),
    new EntityTable.ColumnDescriptor(NE_KEY_COLUMN, 166),
    new EntityTable.ColumnDescriptor(CFM_MEP_AID_COLUMN, 94),
    new EntityTable.ColumnDescriptor(CFM_MEP_PORT_COLUMN, 80),
    new EntityTable.ColumnDescriptor(CFM_MEP_DIRECTION_COLUMN, 100),
    new EntityTable.ColumnDescriptor(CFM_MEP_PRIMARY_ID_COLUMN, 100)
    };

  public MultiCFMMaView()
  {
    super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MA);
    // Layout is built before the columns are set; an exception is only printed, so construction
    // goes on and the button setup below still runs.
    try
    {
      jbInit();
      tableMEPs.setColumns(columns);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Configure starts disabled; nothing shown in this class enables it again.
    buttonConfigure.setEnabled(false);
    buttonNew.setEnabledOnReadOnly(false);
    // Remove and MEP configure are both tied to tableMEPs with enable criterion 1, and jbInit sets
    // SINGLE_SELECTION, so at most one MEP row is ever their target.
    buttonRemove.setEntityTable(tableMEPs);
    buttonRemove.setEnableCriterion(1);
    buttonRemove.setEnabledWhenEntityDisabled(false);
    buttonRemove.setEnabledOnReadOnly(false);
    buttonMEPConfigure.setEntityTable(tableMEPs);
    buttonMEPConfigure.setEnableCriterion(1);
    buttonMEPConfigure.setEnabledWhenEntityDisabled(false);
    buttonMEPConfigure.setEnabledOnReadOnly(false);
    buttonConfigure.setEnabledWhenEntityDisabled(false);
    buttonConfigure.setEnabledOnReadOnly(false);
    // Only the MEP id column gets the toString renderer; other columns keep the table's default
    // rendering.
    tableMEPs.setColumnRenderer(CFM_MEP_ID_COLUMN, new MepNameRenderer());
  }

  public void refreshFromModel()
  {
    // The superclass refresh runs first, then this view reloads its own model data.
    super.refreshFromModel();
    // get fresh data
    MultiCFMMaModel model = (MultiCFMMaModel) this.getModel();
    // With no model the view returns early, so the table and labels keep whatever they showed
    // before.
    if (model == null)
    {
      return;
    }
    if (model != null)
    {
      // refresh() re-reads the model before getTableData is called, so the table gets current MEP
      // rows.
      model.refresh();
    }
    // Selection is cleared before the data swap, so Remove and MEP configure, which act on the
    // selected row, start with nothing selected.
    tableMEPs.clearSelection();
    tableMEPs.setEntityTableData(model == null ? null : model.getTableData());
    tableMEPs.refresh();
    if(model != null)
    {
      // With no error the command opens CFMMepDialogContent in ADD mode; otherwise it becomes
      // "showerror:" plus a resource key, for example
      // "showerror:CFMMepDialogContent.noVlans.WarnMsg" when no NE has a non-zero VLAN. hasError
      // and getShowError each repeat the per-NE walks, so this line queries the agent several
      // times.
      buttonNew.setActionCommand(!hasError()?"invokedialog:" +
                                 "com.zalvaLix.pcgui.view.dialog.CFMMepDialogContent:ADD":"showerror:"+getShowError());
      // Edit does not depend on hasError; its command always opens the same dialog in EDIT mode.
      buttonMEPConfigure.setActionCommand("invokedialog:" +
                                "com.zalvaLix.pcgui.view.dialog.CFMMepDialogContent:EDIT");
      // The name label is replaced only when the model has a name; otherwise it keeps its previous
      // text or "---".
      if (model.getMAName() != null)
      {
        valueMaName.setText(model.getMAName().toString());
      }
      String ccmInterval = "";
      if (model.getMACCMInterval() != null)
      {
        ccmInterval = MessageFormat.format(GlobalResources.getLocalString("MultiCFMMaView.IntervalView"),
                                           model.getMACCMInterval());
      }
      // Here the interval label comes from the per-NE map through getAllCCMs, listing one
      // formatted interval per NE, whereas setModelObject shows only the MA's single interval.
      valueCCMInterval.setText(getAllCCMs(model.getAssociatedCCMIntervalToNE()));
      Map mapVlans = model.getAssociatedVlanToNE();
      // The per-NE VLAN map is merged without duplicates by getAllVLANs and printed with 0 shown
      // as the NONE text.
      valueMaVlans.setText(getVlansAsString(getAllVLANs(mapVlans)));
      CFMMultiAgent cfm = (CFMMultiAgent) (MultiAgentManager.getCFMMultiAgent());
      valueParticepatingNe.setText(getParticepateNes(cfm.getNesExistMA(
          model.getDomainParent(), model.getCFMMA())));
    }
  }

  /**
   * True when the agent reports the MEP limit reached on all NEs for this MA, or when no NE has a
   * usable VLAN, a tagged non-MIP port, or room for a MEP. The || chain stops at the first true
   * check, so the later NE walks run only when the earlier checks pass.
   */
  private boolean hasError()
  {
    CFMMultiAgent cfm = (CFMMultiAgent) (MultiAgentManager.getCFMMultiAgent());
    return cfm.isMepReachLimitAllNE(((MultiCFMMaModel)model).getCFMMA())|| !hasVlan()
            || !hasPorts()||!canAddMEP();
  }

  /**
   * Tests in the same order as hasError and returns a resource key rather than text. If the VLAN,
   * port and MEP checks all pass, the error can only come from the MEP-limit check, so the
   * fallback key is TooManyEntries.
   */
  private String getShowError()
  {
    if(!hasVlan())
    {
      return "CFMMepDialogContent.noVlans.WarnMsg";
    }
    if(!hasPorts())
    {
      return "CFMMepDialogContent.noPorts.WarnMsg";
    }
    if(!canAddMEP())
    {
      return "MultiCFMMADialogContent.ErrMsg.CannotAddMEPWhileMIPExist";
    }
    return "MultiCFMMaView.ErrorMSG.TooManyEntries";
  }

  /**
   * Counts the NEs holding the MA whose parent domain the agent says can take another MEP; one
   * such NE is enough for true. Zero NEs, or none loaded, gives false.
   */
  private boolean canAddMEP()
  {
    int count = 0;
    try
    {
      CFMMultiAgent cfm = (CFMMultiAgent) (MultiAgentManager.
                                             getCFMMultiAgent());
      String[] nes = cfm.getNesExistMA(((MultiCFMMaModel) model).
                                       getDomainParent(),
                                       ((MultiCFMMaModel) model).
                                       getCFMMA());
      // An exception is printed and the count reached so far is kept, so a failure after one NE
      // was counted still yields true.
      for(int i = 0; i < nes.length; i++)
      {
        // getNEByTID can return null, and an NE without a loaded MetaLight NE is skipped; neither
        // adds to the count.
        IVersionNetworkElement verElement = GlobalResources.getNEByTID(nes[i]);
        if(verElement != null)
        {
          if(verElement.getMetaLightNE() != null)
          {
            // The domain object is looked up for each NE from the model's parent domain and MA
            // before asking whether a MEP can be added there.
            ICFMDomain domain = cfm.getParentDomainPerNE(nes[i],
              ((MultiCFMMaModel) model).getDomainParent(),
              ((MultiCFMMaModel) model).getCFMMA());
            if (cfm.canAddMEP(nes[i], domain))
            {
              count++;
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    if (count != 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Returns true as soon as one NE holding the MA has a VLAN list whose first entry is non-zero.
   * Only element 0 is examined; a 0 there counts as no VLAN for that NE, which matches
   * getVlansAsString printing 0 as NONE.
   */
  private boolean hasVlan()
  {
    try
    {
      CFMMultiAgent cfm = (CFMMultiAgent) (MultiAgentManager.
                                           getCFMMultiAgent());
      String[] nes = cfm.getNesExistMA( ( (MultiCFMMaModel) model).
                                       getDomainParent(),
                                       ( (MultiCFMMaModel) model).
                                       getCFMMA());

      for (int i = 0; i < nes.length; i++)
      {
        IVersionNetworkElement verElement = GlobalResources.getNEByTID(nes[i]);
        // The two unbraced ifs nest, so the block runs only when the NE is known and its MetaLight
        // NE is loaded.
        if(verElement!=null)
        if (verElement.getMetaLightNE() != null)
        {
          ICFMDomain domain = cfm.getParentDomainPerNE(nes[i],
              ( (MultiCFMMaModel) model).getDomainParent(),
              ( (MultiCFMMaModel) model).getCFMMA());
          Map vlansMap = cfm.getAssociatedVlanToNE(domain,
              ( (MultiCFMMaModel) model).getCFMMA());
          ArrayList<Integer> allVlans = cfm.getAllVLANs(vlansMap);
          if (allVlans != null)
          {
            if (!allVlans.isEmpty())
            {
              if(allVlans.get(0).intValue()!=0)
              {
                return true;
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception during the walk makes the check report no VLAN.
      e.printStackTrace();
      return false;
    }
    return false;
  }

  /**
   * Returns true at the first tagged port, on any MA VLAN of any NE, that the agent does not
   * report as a MIP in the NE's parent domain. For example, a VLAN with ports p1 untagged and p2
   * tagged and not a MIP gives true at p2.
   */
  private boolean hasPorts()
  {
    try
    {
      CFMMultiAgent cfm = (CFMMultiAgent) (MultiAgentManager.
                                           getCFMMultiAgent());
      String[] nes = cfm.getNesExistMA( ( (MultiCFMMaModel) model).
                                       getDomainParent(),
                                       ( (MultiCFMMaModel) model).
                                       getCFMMA());

      for (int i = 0; i < nes.length; i++)
      {
        IVersionNetworkElement verElement = GlobalResources.getNEByTID(nes[i]);
        if(verElement!=null)
        if (verElement.getMetaLightNE() != null)
        {
          ICFMDomain domain = cfm.getParentDomainPerNE(nes[i],
              ( (MultiCFMMaModel) model).getDomainParent(),
              ( (MultiCFMMaModel) model).getCFMMA());
          Map vlansMap = cfm.getAssociatedVlanToNE(domain,
              ( (MultiCFMMaModel) model).getCFMMA());
          // Only Integer[] values count; a String value, which getAllVLANs treats as "no VLAN", or
          // a missing key fails instanceof, so that NE is skipped.
          if (vlansMap.get(nes[i]) instanceof Integer[])
          {
            Integer[] maVlans = (Integer[]) vlansMap.get(nes[i]);
            if(maVlans!=null)
            {
              if(maVlans.length>0)
              {
                // VLANs are scanned from last to first; since any hit returns true at once, the
                // order does not change the result.
                for(int x=maVlans.length-1;x>=0;x--)
                {
                  // The VLAN id from the MA is looked up in this NE's VLAN set to reach its ports.
                  IVLAN vlan = verElement.getMetaLightNE().getIVLANSet().
                               getVLAN(maVlans[x]);
                      if(vlan.getPorts()!=null)
                      {
                        for(int z=0; z<vlan.getPorts().length;z++)
                        {
                          if(vlan.isTagged(vlan.getPorts()[z]))
                          {
                            // The parent domain is looked up again for each tagged port with the
                            // same arguments as domain above, and the port is passed to isPortMip
                            // by its toString form.
                            ICFMDomain domainParent =
                                cfm.getParentDomainPerNE(nes[i],
                                ( (MultiCFMMaModel) model).getDomainParent(),
                                ( (MultiCFMMaModel) model).getCFMMA());
                            boolean isPortMip = cfm.isPortMip(nes[i],
                                domainParent,vlan.getPorts()[z].toString(),
                                domainParent.getDomainPackage());
                            if(!isPortMip)
                            {
                              return true;
                            }
                          }
                        }
                      }
                }
              }

            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception during the walk makes the check report no usable port.
      e.printStackTrace();
      return false;
    }
    return false;
  }
  /**
   * Unlike refreshFromModel, this sets titleFormat and shows the MA's single CCM interval, but it
   * neither sets the New/Edit action commands nor calls tableMEPs.refresh(). A null argument
   * returns after the superclass call, leaving the labels unchanged.
   */
  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    MultiCFMMaModel thisModel = (MultiCFMMaModel) getModel();
    if (model == null)
      return;

    if (thisModel != null)
    {
      if (model != null)
        ( (MultiCFMMaModel) model).refresh();
      tableMEPs.clearSelection();
      tableMEPs.setEntityTableData( (model == null)
                                   ? null
                                   : ( (MultiCFMMaModel) model).getTableData());
      if (thisModel.getMAName() != null)
      {
        // The MA name is first substituted into the "MultiCFMMaView.TitleFormat" pattern, and the
        // result is parsed again as a new pattern. A name containing '{' or a single quote
        // therefore becomes part of that second pattern when titleFormat is used.
        titleFormat = new MessageFormat(MessageFormat.format(GlobalResources.
            getLocalString(
            "MultiCFMMaView.TitleFormat"), thisModel.getMAName().toString()));
        valueMaName.setText(thisModel.getMAName().toString());
      }
      // With no interval on the model the label is set to an empty string, replacing the initial
      // "---".
      String ccmInterval = "";
      if (thisModel.getMACCMInterval() != null)
      {
        ccmInterval = MessageFormat.format(GlobalResources.getLocalString(
            "MultiCFMMaView.IntervalView"), thisModel.getMACCMInterval());
      }
      valueCCMInterval.setText(ccmInterval);
      // cfm is fetched before the VLAN label is set but is used only for the participating-NE list
      // below.
      Map mapVlans = ( (MultiCFMMaModel) model).getAssociatedVlanToNE();
      CFMMultiAgent cfm = ( (CFMMultiAgent) (MultiAgentManager.
                                             getCFMMultiAgent()));
      valueMaVlans.setText(getVlansAsString( getAllVLANs(mapVlans)));
      valueParticepatingNe.setText(getParticepateNes(cfm.getNesExistMA( ( (
          MultiCFMMaModel) model).getDomainParent(), thisModel.getCFMMA())));
    }
  }

  /**
   * convert an array of Nes to a string
   * @param Nes String[]
   * @return String
   */
  private String getParticepateNes(String[] Nes)
  {
    // No separator before the first element: {"NE1","NE2"} gives "NE1, NE2", and an empty array
    // gives "".
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < Nes.length; i++)
    {
      if (i != 0)
      {
        buf.append(", ");
      }
      buf.append(Nes[i]);
    }
    return buf.toString();
  }

  /**
   * Needs a model to be set; no null check is made before getCFMMA().
   */
  public ICFMMA getTreeNodeCFMMa()
  {
    MultiCFMMaModel thisModel = (MultiCFMMaModel) getModel();
    return thisModel.getCFMMA();
  }

  public ICFMDomain getParentDomain()
  {
    MultiCFMMaModel thisModel = (MultiCFMMaModel) getModel();
    return thisModel.getDomainParent();
  }

  public IAgentEntity[] getSelectedEntities()
  {
    return tableMEPs.getSelectedEntities();

  }

  /**
   * Returns the first selected row cast to CfmMEP, or null when nothing is selected;
   * SINGLE_SELECTION limits the selection to one row.
   */
  public CfmMEP getSelectedCfmMEP()
  {
    if (getSelectedEntities() != null)
    {
      if (getSelectedEntities().length > 0)
      {
        return (CfmMEP) tableMEPs.getSelectedEntities()[0];
      }
    }
    return null;
  }

  /**
   * Builds the view as three rows in a GridBagLayout: the MA values group at gridy 0, the MEP
   * table group at gridy 1 spanning four rows with weighty 1.0 so it takes the spare height, and
   * the button row at gridy 5 anchored south-east.
   */
  private void jbInit() throws Exception
  {
    GroupPanel panelGroupMAValues = new GroupPanel();
    GroupPanel panelMEPListBottom = new GroupPanel();
    JPanel panelMAValues = new JPanel();
    JPanel panelButtons = new JPanel();
    JPanel panelValuesButton = new JPanel();

    FieldLabel labelCCMInterval = new FieldLabel();
    FieldLabel labelMaName = new FieldLabel();
    FieldLabel labelMaVlans = new FieldLabel();
    FieldLabel labelParticepatingNe = new FieldLabel();

    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    FlowLayout flowLayout1 = new FlowLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    this.setLayout(gridBagLayout1);
    panelGroupMAValues.setLayout(new GridBagLayout());
    panelMAValues.setLayout(new GridBagLayout());
    panelMEPListBottom.setLayout(new GridBagLayout());
    panelValuesButton.setLayout(new GridBagLayout());
    panelButtons.setOpaque(false);
    panelMAValues.setOpaque(false);
    panelMEPListBottom.setOpaque(false);
    panelValuesButton.setOpaque(false);
    panelButtons.setLayout(flowLayout1);
    flowLayout1.setVgap(0);
    flowLayout1.setHgap(4);
    buttonNew.setEnabledOnReadOnly(false);
    buttonRemove.setEnabledOnReadOnly(false);
    buttonConfigure.setEnabledOnReadOnly(false);
    buttonMEPConfigure.setEnabledOnReadOnly(false);
    buttonNew.setText(GlobalResources.getLocalString("MultiCFMMaView.ButtonNewMEP"));
    buttonRemove.setText(GlobalResources.getLocalString("MultiCFMMaView.ButtonDeleteMEP"));
    buttonConfigure.setText(GlobalResources.getLocalString("MultiCFMMaView.ButtonConfig"));
    buttonMEPConfigure.setText(GlobalResources.getLocalString("MultiCFMMaView.ButtonMEPConfig"));
    //title
    panelGroupMAValues.setTitle(GlobalResources.getLocalString("MultiCFMMaView.Title.MA"));
    panelMEPListBottom.setTitle(GlobalResources.getLocalString("MultiCFMMaView.Title.AssociatedMeps"));
    labelCCMInterval.setText(GlobalResources.getLocalString("MultiCFMMaView.CCMInterval"));
    labelMaName.setText(GlobalResources.getLocalString("MultiCFMMaView.Name"));
    labelMaVlans.setText(GlobalResources.getLocalString("MultiCFMMaView.VLANs"));
    labelParticepatingNe.setText(GlobalResources.getLocalString(
     "MultiCFMDomainView.ParticipatingNEs"));
    // "---" is the placeholder each value label shows until a model supplies data.
    valueCCMInterval.setText("---");
    valueMaName.setText("---");
    valueMaVlans.setText("---");
    valueCCMInterval.setText("---");
    valueParticepatingNe.setText("---");

    // Configure's command is fixed here; it is not changed on refresh.
    buttonConfigure.setActionCommand(
     "invokedialog:com.zalvaLix.pcgui.view.dialog.MultiCFMMAEditDialogContent");
    // Remove uses a listener rather than an action command because it confirms and deletes
    // directly in buttonRemove_actionPerformed.
    buttonRemove.addActionListener(new
        ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        buttonRemove_actionPerformed(e);
      }
    });
    // Labels go in column 0 with a 19-pixel left inset, and values in column 1 with weightx 1.0 so
    // they take the extra width.
    panelMAValues.add(labelMaName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
     ,
     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
     new Insets(5, 19, 0, 0), 0, 0));
    panelMAValues.add(valueMaName, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
     ,
     GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
     new Insets(3, 5, 0, 0), 0, 0));
    panelMAValues.add(labelMaVlans, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
     ,
     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
     new Insets(5, 19, 0, 0), 0, 0));
    panelMAValues.add(valueMaVlans, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
     ,
     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
     new Insets(5, 5, 0, 0), 0, 0));
    panelMAValues.add(labelCCMInterval, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
     ,
     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
     new Insets(5, 19, 0, 0), 0, 0));
    panelMAValues.add(valueCCMInterval, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
     ,
     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
     new Insets(5, 5, 0, 0), 0, 0));
    panelMAValues.add(labelParticepatingNe, new GridBagConstraints(0, 3, 1, 1,
     0.0, 0.0
     ,
     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
     new Insets(5, 19, 0, 0), 0, 0));
    panelMAValues.add(valueParticepatingNe, new GridBagConstraints(1, 3, 1, 1,
     1.0, 0.0
     ,
     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
     new Insets(5, 5, 0, 0), 0, 0));
    panelMAValues.add(buttonConfigure, new GridBagConstraints(4, 2, 1, 1, 1.0,
     0.0
     ,
     GridBagConstraints.EAST, GridBagConstraints.NONE,
     new Insets(5, 5, 0, 0), 0, 0));
    // Single selection keeps getSelectedCfmMEP and the Remove/MEP configure buttons working on one
    // MEP.
    tableMEPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jScrollPane1.setViewportView(tableMEPs);
    jScrollPane1.getViewport().setBackground(Color.white);
    jScrollPane1.setBorder(BorderFactory.createLineBorder(
                                                          UIResources.
                                                          getColorResource(
        "ObjectArea.EntityTable.Frame.COLOR"), 1));

    // The table group and its scroll pane share the 452 by 140 size, so the MEP list keeps that
    // minimum area.
    panelMEPListBottom.setMinimumSize(new Dimension(452, 140));
    jScrollPane1.setPreferredSize(new Dimension(452, 140));
    panelMEPListBottom.add(jScrollPane1,
                           new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                                                  , GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(5, 5, 0, 5), 0, 0));

    // FlowLayout places them left to right in add order: New, MEP configure, Remove.
    panelButtons.add(buttonNew, null);
    panelButtons.add(buttonMEPConfigure, null);
    panelButtons.add(buttonRemove, null);
    panelValuesButton.add(buttonConfigure, new GridBagConstraints(4, 1, 1, 1,
        1.0, 0.0
        ,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
    panelGroupMAValues.add(panelMAValues,
                           new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                  ,
                                                  GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.HORIZONTAL
                                                  ,
                                                  new Insets(5, 5, 5, 5), 0, 0));
    panelGroupMAValues.add(panelValuesButton,
                           new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                  ,
                                                  GridBagConstraints.EAST,
                                                  GridBagConstraints.
                                                  HORIZONTAL,
                                                  new Insets(5, 5, 5, 5), 0, 0));
    this.add(panelGroupMAValues,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 5, 5, 5), 0, 0));
    // Spans rows 1 to 4, which is why panelButtons goes at gridy 5 below it.
    this.add(panelMEPListBottom,
             new GridBagConstraints(0, 1, 2, 4, 1.0, 1.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(10, 5, 0, 5), 0, 0));
    this.add(panelButtons, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                                                  , GridBagConstraints.SOUTHEAST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(10, 0, 5, 5), 0, 0));
  }

  public void setVersionSupport(MLSupport ver)
  {

  }

  /**
   * Merges the per-NE VLAN arrays into one array without duplicates, in map iteration order,
   * keeping the first occurrence. A String value adds a 0 with no duplicate check, so
   * {"A":[10,20], "B":[20,30], "C":"x"} yields 10, 20, 30 and 0 in some order set by the map. Keys
   * must be Strings and other values Integer[], or the casts throw ClassCastException.
   */
  private Integer[] getAllVLANs(Map mapVlans)
  {
    // remove duplicate vlans add zero if none is found
    ArrayList vlansList = new ArrayList();
    Iterator keys = mapVlans.keySet().iterator();
    while (keys.hasNext())
    {
      String key = (String)keys.next();
      if(mapVlans.get(key) instanceof String)
      {
        vlansList.add(new Integer(0));
        continue;
      }
      Integer[] vlansINT = (Integer[]) mapVlans.get(key);
      for (int j = 0; j < vlansINT.length; j++)
      {
        if (!vlansList.contains(vlansINT[j]))
        {
          vlansList.add(vlansINT[j]);
        }
      }
    }
    Integer[] allVlans = new Integer[vlansList.size()];
    return (Integer[]) vlansList.toArray(allVlans);
  }

  /**
   * convert an array of Integers of vlans to a string for gui view
   * @param vlans Integer[]
   * @return String of the comma separated vlans, a zero vlan is shown as NONE
   */
  private String getVlansAsString(Integer[] vlans)
  {
    // For [0, 5] the first element adds the NONE text with no separator and the second adds ", 5";
    // an empty array gives "".
    StringBuffer buff = new StringBuffer();
    for (int i = 0; i < vlans.length; i++)
    {
      if (i != 0)
      {
        if (vlans[i].intValue() == 0)
        {
          buff.append(", " + GlobalResources.getLocalString(AIDPrefix.NONE));
        }
        else
        {
          buff.append(", " + vlans[i].toString());
        }
      }
      else
      {
        if (vlans[i].intValue() == 0)
        {
          buff.append(GlobalResources.getLocalString(AIDPrefix.NONE));
        }
        else
        {
          buff.append(vlans[i].toString());
        }
      }
    }
    return buff.toString();
  }

  /**
   * Both branches treat String and non-String keys alike: an Integer value is formatted with the
   * "MultiCFMMaView.IntervalView" pattern, and any other value is skipped. Unlike getAllVLANs,
   * duplicates are kept, so two NEs with interval 4 produce the formatted text twice, joined with
   * ", " in map order.
   */
  private String getAllCCMs(Map mapCCMs)
  {
    // format each CCM interval and join them to a string
    ArrayList ccmList = new ArrayList();
    Iterator keys = mapCCMs.keySet().iterator();
    while (keys.hasNext())
    {
      Object key = keys.next();
      if( key instanceof String)
      {
         if(mapCCMs.get(key) instanceof Integer)
         {
           ccmList.add(MessageFormat.format(GlobalResources.
                                                       getLocalString(
                 "MultiCFMMaView.IntervalView"), mapCCMs.get(key)));
         }
         continue;
      }
      if(mapCCMs.get(key) instanceof Integer)
      {
        String mes = MessageFormat.format(GlobalResources.
                                                    getLocalString(
            "MultiCFMMaView.IntervalView"), mapCCMs.get(key));
        ccmList.add(mes);
      }
    }
    StringBuffer buff = new StringBuffer();
    for (int i = 0; i < ccmList.size(); i++)
    {
      if (i == 0)
      {
        buff.append(ccmList.get(i));
      }
      else
      {
        buff.append(", " + ccmList.get(i));
      }
    }
    return buff.toString();
  }

  public void buttonRemove_actionPerformed(ActionEvent e)
  {
    // The process window is tied to the model's NE. The first start runs a two-second sleep under
    // the "Preparing" message before the confirmation dialog appears.
    ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(new Runnable()
                        {
                          public void run()
                          {
                            try
                            {
                              // An interrupt is ignored and only ends the wait early.
                              Thread.sleep(2000);
                            }
                            catch (InterruptedException ex)
                            {
                            }
                          }
                        }, GlobalResources.getLocalString(
                          "ProcessWindow.MSG.Preparing"),
                        GlobalResources.getComTopFrame());
    // Needs a selected row: getSelectedCfmMEP returns null when nothing is selected. The dialog
    // text and title both contain the MEP id.
    if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(
      GlobalResources.getLocalString("MultiCFMMaView.DeleteCfmMEPDialogContent.WarnMsg"),
      getSelectedCfmMEP().getMEPId().toString()),
      GlobalResources.getLocalString("MEFViewForAll.Delete") +
       " " + getSelectedCfmMEP().getMEPId().toString()))
    {
      // Runs only when the user confirms; the deletion goes through the same process window with
      // the "Editing" message.
      processWindow.start(new Runnable()
                          {
                            public void run()
                            {
                              CFMMultiAgent cfm = (CFMMultiAgent) (MultiAgentManager.
                                  getCFMMultiAgent());
                              // The selection is read again inside run(), so the MEP's NE tid and
                              // its Aid, cast to CFMAid, come from the row selected when the task
                              // runs.
                              cfm.getCfmMepSet(getSelectedCfmMEP().getNETid()).
                                  deleteCfmMep( (CFMAid) (getSelectedCfmMEP().
                                  getAid()));
                            }
                          }, GlobalResources.getLocalString(
                            "ProcessWindow.MSG.Editing"),
                          GlobalResources.getComTopFrame());
    }
  }

  /**
   * A table cell renderer for objects that shall appear in the table as strings.
   * Works with any Object by using it's toString method.
   */
  class MepNameRenderer
      extends DefaultTableCellRenderer
  {
    /**
     * Overrides DefaultTableCellRenderer.setValue, so the cell text is value.toString() for a
     * non-null value and null for a null value.
     */
    public void setValue(Object value)
    {
      setText(toString(value));
    }

    private String toString(Object value)
    {
      if (value != null)
        return value.toString();
      else
        return null;
    }
  }
}
