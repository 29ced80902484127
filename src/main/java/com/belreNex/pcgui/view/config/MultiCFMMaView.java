/*
 * Shows one CFM maintenance association (MA) that spans several network elements (NEs): its name,
 * the VLANs and CCM intervals gathered from the participating NEs, the list of those NEs, and a
 * table of the MA's MEPs with buttons to add, edit and remove them. setModelObject and
 * refreshFromModel both refresh the MultiCFMMaModel, load its MEP rows into the table and fill the
 * value labels. The per-NE maps are flattened into comma-separated text by getAllVLANs,
 * getVlansAsString and getAllCCMs. On each refresh, hasError runs the MEP-limit, VLAN, port and
 * MIP checks against the CFM multi-agent, and getShowError picks the warning key that replaces the
 * Add dialog command. Remove asks the user to confirm the selected MEP and then deletes it through
 * the agent inside a ProcessWindow.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.MultiCFMMaModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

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

/**
 * <p>View of multiNE version CFM MA Object</p>
 * <p>Displays common fields of
 * all nes of CfmMa that can be configured</p>
 * <p>It is possible to add or remove or modify MEP
 * that are associated with the same CfmMa</p>
 * 
 */
public class MultiCFMMaView extends ConfigView 
{

    /******************************************************************************/

    /*
     * Labels and Buttons
     */
    private final DynamicButton buttonNew = new DynamicButton();
    /**
     * Enabled only while the MEP table has a selection and the entity is enabled; its listener,
     * added in jbInit, runs buttonRemove_actionPerformed.
     */
    private final DynamicButton buttonRemove = new DynamicButton();
    /**
     * Opens the MA edit dialog through the action command set in jbInit; the constructor starts it
     * disabled.
     */
    private final DynamicButton buttonConfigure = new DynamicButton();
    /**
     * Tied to the table selection like Remove; refreshFromModel gives it the CFMMepDialogContent
     * EDIT command.
     */
    private final DynamicButton buttonMEPConfigure = new DynamicButton();

    /**
     * Value labels that are used to make up the MA information.
     */
    private final ValueLabel valueCCMInterval = new ValueLabel();

    /**
     * Holds "---" until a model with a non-null MA name is shown.
     */
    private final ValueLabel valueMaName =
        new ValueLabel();

    /**
     * Shows the union of VLAN ids over all participating NEs; a 0 entry is rendered as the
     * localized NONE text.
     */
    private final ValueLabel valueMaVlans =
        new ValueLabel();

    /**
     * Comma-separated TIDs of the NEs on which the agent reports that this MA exists.
     */
    private final ValueLabel valueParticepatingNe =
        new ValueLabel();

    /**
     * Entity table for the MEPs that are associated with the same CfmMa
     */
    private final EntityTable tableMEPs = new EntityTable();

    /**
     * Table names and column ID Strings.
     */
    private static final String TABLE_NAME = "MEPTable";
    /**
     * Every column key carries the table-name prefix, e.g. "MEPTable.NETID", and the same keys are
     * used both for the column descriptors and to attach the id-column renderer.
     */
    private static final String NE_KEY_COLUMN = TABLE_NAME + ".NETID";
    private static final String CFM_MEP_ID_COLUMN = TABLE_NAME + ".MEPId";
    private static final String CFM_MEP_AID_COLUMN = TABLE_NAME + ".Aid";
    private static final String CFM_MEP_PORT_COLUMN = TABLE_NAME + ".MEPPort";
    private static final String CFM_MEP_DIRECTION_COLUMN = TABLE_NAME +
                                                           ".MEPDirection";
    /**
     * The widths paired with these keys in the columns array below are in the order the columns
     * are shown: MEP id first, then NE, Aid, port, direction and primary VID.
     */
    private static final String CFM_MEP_PRIMARY_ID_COLUMN = TABLE_NAME +
        ".MEPPrimaryVid";

    /**
     * Columns descriptors of the entity table
     */
    private static final EntityTable.ColumnDescriptor[] columns =
    {
        new EntityTable.ColumnDescriptor(CFM_MEP_ID_COLUMN, 47),
        new EntityTable.ColumnDescriptor(NE_KEY_COLUMN, 166),
        new EntityTable.ColumnDescriptor(CFM_MEP_AID_COLUMN, 94),
        new EntityTable.ColumnDescriptor(CFM_MEP_PORT_COLUMN, 80),
        new EntityTable.ColumnDescriptor(CFM_MEP_DIRECTION_COLUMN, 100),
        new EntityTable.ColumnDescriptor(CFM_MEP_PRIMARY_ID_COLUMN, 100)
    };

    /******************************************************************************/
    public MultiCFMMaView()
    {
        // The specifier passed to ConfigView marks this as the multi-NE single-MA view.
        super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MA);

        // Initialize the GUI objects.
        try
        {
            // The layout is built before the columns are set; if jbInit throws, setColumns is
            // skipped, the stack trace is printed and construction continues with whatever was
            // built.
            jbInit();
            tableMEPs.setColumns(columns);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Set the enable criteria for the buttons.
        buttonConfigure.setEnabled(false);
        // buttonNew gets no entity table or selection criterion, so only read-only mode and its
        // action command govern it.
        buttonNew.setEnabledOnReadOnly(false);

        buttonRemove.setEntityTable(tableMEPs);
        // With NONEMPTY_SELECTION and the single-selection mode set in jbInit, the button acts on
        // exactly one MEP row.
        buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        buttonRemove.setEnabledWhenEntityDisabled(false);
        buttonRemove.setEnabledOnReadOnly(false);

        buttonMEPConfigure.setEntityTable(tableMEPs);
        buttonMEPConfigure.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
        buttonMEPConfigure.setEnabledWhenEntityDisabled(false);
        buttonMEPConfigure.setEnabledOnReadOnly(false);

        buttonConfigure.setEnabledWhenEntityDisabled(false);
        buttonConfigure.setEnabledOnReadOnly(false);

        // The MEP id cells are drawn by MepNameRenderer, which shows value.toString() and an empty
        // cell for null.
        tableMEPs.setColumnRenderer(CFM_MEP_ID_COLUMN,
                                    new MepNameRenderer());

    }

    /******************************************************************************/
    public void refreshFromModel()
    {
        // The base refresh runs first; with no model the method returns and the labels keep their
        // previous text.
        super.refreshFromModel();
        MultiCFMMaModel model = (MultiCFMMaModel) getModel();

        if (model == null)
        {
            return;
        }
        //Refresh all NE configuration object
        if (model != null)
        {
            // The model is refreshed before getTableData is read, so the table shows the NE state
            // as of this refresh.
            model.refresh();
        }

        // The selection is cleared before the data is replaced, so no row picked in the old data
        // stays selected against the new rows.
        tableMEPs.clearSelection();
        tableMEPs.setEntityTableData(model == null ? null : model.
                                     getTableData());

        tableMEPs.refresh();

        /*
         * Configure the action commands for the buttons where necessary.
         */
        if (model != null)
        {
            // When hasError is false, New opens CFMMepDialogContent in ADD mode. Otherwise the
            // command becomes "showerror:" plus a message key, e.g.
            // "showerror:CFMMepDialogContent.noPorts.WarnMsg" when an NE has MA VLANs but no
            // usable tagged port.
            buttonNew.setActionCommand(!hasError()
                                       ?
                                       "invokedialog:" +
                                                 "com.belreNex.pcgui.view.dialog.CFMMepDialogContent:ADD" :
                                       "showerror:" + getShowError());
            // The EDIT command is set on every refresh, whatever the error state, because editing
            // an existing MEP does not depend on the add checks.
            buttonMEPConfigure.setActionCommand(

                "invokedialog:com.belreNex.pcgui.view.dialog.CFMMepDialogContent:EDIT");

            //Set MA Name
            if (model.getMAName() != null)
            {
                valueMaName.setText(model.getMAName().
                                    toString());
            }
            //Set MA CCM Interval
            String ccmInterval = "";
            if (model.getMACCMInterval() != null)
            {
                ccmInterval = MessageFormat.format(GlobalResources.
                    getLocalString("MultiCFMMaView.IntervalView"),
                                                   model.getMACCMInterval());
            }
           
            // Here the CCM label lists one formatted interval for each Integer entry of the per-NE
            // map, instead of the single model interval that setModelObject shows.
            valueCCMInterval.
                setText(getAllCCMs(model.getAssociatedCCMIntervalToNE()));

            Map mapVlans = model.getAssociatedVlanToNE();
            // The per-NE VLAN map is merged into one duplicate-free list and then rendered as
            // text.
            valueMaVlans.setText(getVlansAsString(getAllVLANs(mapVlans)));      

            CFMMultiAgent cfm = (CFMMultiAgent)
                                MultiAgentManager.getCFMMultiAgent();
               // The agent looks up the NEs holding this MA from the model's parent domain and MA.
               valueParticepatingNe.
               setText(getParticepateNes(cfm.getNesExistMA(model.getDomainParent(), model.getCFMMA() )));

        }
    }

    /**
     * Indicates if enabling control was put due to error or not
     * @return true if any error occurred
     */
    private boolean hasError()
    {
        // Returns true if the agent reports that the MEP limit is reached for the MA, or if any of
        // the VLAN, port or MIP checks finds no suitable NE. Each call queries the agent again.
        CFMMultiAgent cfm = (CFMMultiAgent)
                            MultiAgentManager.getCFMMultiAgent();
        if (cfm.isMepReachLimitAllNE(((MultiCFMMaModel) model).
                                     getCFMMA())
            || !hasVlan() || !hasPorts() || !canAddMEP())
        {
            return true;
        }
        return false;
    }

    /**
     * Indicates what result cause the enabling controck to change 
     * @return message key for showError in case of problem
     */
    private String getShowError()
    {
        // The checks run in a fixed priority: missing VLANs first, then missing ports, then MIP
        // conflicts. The too-many-entries key is returned only when all three pass, which is the
        // case where hasError fired because of the MEP limit.
        if (!hasVlan())
        {
            return "CFMMepDialogContent.noVlansOnMA.WarnMsg";
        }
        if (!hasPorts())
        {
            return "CFMMepDialogContent.noPorts.WarnMsg";
        }
        if (!canAddMEP())
        {
            return "MultiCFMMADialogContent.ErrMsg.CannotAddMEPWhileMIPExist";
        }
        return "MultiCFMMaView.ErrorMSG.TooManyEntries";
    }

    /**
     * Indicates if all participating no limit is may allow to add mep or not
     * @return true if at least one ne may add mep not due to MIPS on same MD
     */
    private boolean canAddMEP() 
  {
    // The method counts the participating NEs on which the agent allows a MEP in that NE's domain.
    // Any count above zero gives true.
    int count = 0;
    // An exception stops the loop but keeps the count so far. For example, if the first NE allows
    // a MEP and the second NE throws, the result is still true.
    try
    {
      CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
      String[] nes = cfm.getNesExistMA(((MultiCFMMaModel)model).getDomainParent(), ((MultiCFMMaModel) model).getCFMMA());
      for (int i = 0; i < nes.length; i++)
      {
        // NEs that cannot be found by TID, or that have no metaLight NE, are skipped and never
        // counted.
        IVersionNetworkElement verElement = GlobalResources.getNEByTID(nes[
            i]);
        if (verElement == null)
        {
          continue;
        }
        if (verElement.getMetaLightNE() == null)
        {
          continue;
        }
        // The domain is resolved for each NE, because each NE has its own domain object for the
        // shared MA.
        ICFMDomain domain = cfm.getParentDomainPerNE(nes[i],((MultiCFMMaModel)model).getDomainParent(), ((MultiCFMMaModel) model).getCFMMA() );
        boolean result =  cfm.canAddMEP(nes[i], domain);
        if (result == true)
        {
          count++;
        }
      }
    }
    catch (Exception e)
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
     * Indicates if at least one participating NE has VLANs associated with the MA
     * @return true if a participating NE has a non-zero VLAN on the MA
     */
    private boolean hasVlan()
  {

    // Returns true at the first NE whose VLAN list for the MA is non-empty and whose first element
    // is not 0. Exceptions are printed and lead to false unless an earlier NE already returned
    // true.
    try
    {
      CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
      String[] nes = cfm.getNesExistMA(((MultiCFMMaModel)model).getDomainParent(), ((MultiCFMMaModel) model).getCFMMA());
      for (int i = 0; i < nes.length; i++)
      {
        IVersionNetworkElement verElement = GlobalResources.getNEByTID(nes[
            i]);
        if (verElement == null)
        {
          continue;
        }
        if (verElement.getMetaLightNE() == null)
        {
          continue;
        }

        ICFMDomain domain = cfm.getParentDomainPerNE( nes[i], ((MultiCFMMaModel)model).getDomainParent(), ((MultiCFMMaModel) model).getCFMMA() );
        // The VLAN map is fetched from the agent for this NE's own domain, not taken from the
        // model's merged map.
        Map vlansMap = cfm.getAssociatedVlanToNE(domain, ((MultiCFMMaModel) model).getCFMMA());
        ArrayList<Integer> allVlans = cfm.getAllVLANs(vlansMap); 
         // Only the first element is examined: a list of [0, 10] counts as no VLAN for that NE,
         // while [10, 0] counts as having one.
         if (allVlans == null || allVlans.isEmpty() || allVlans.get(0) == 0)
         {            
           continue;
         }         
        return true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    return false;
  }

   /**
    * Indicates if at least one participating NE has a tagged port on one of
    * the MA VLANs that is not a MIP port
    * @return true if such a port exists
    */
   private boolean hasPorts()
 {
   
   try {
     CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
     // Returns true as soon as any participating NE has a tagged port on one of the MA VLANs that
     // is not a MIP port in that NE's domain.
     String[] nes = cfm.getNesExistMA(((MultiCFMMaModel)model).getDomainParent(), ((MultiCFMMaModel) model).getCFMMA());
     for (int i = 0; i < nes.length; i++)
     {
       IVersionNetworkElement verElement = GlobalResources.getNEByTID(nes[
           i]);
       if (verElement == null)
       {
         continue;
       }
       if (verElement.getMetaLightNE() == null)
       {
         continue;
       }
       ICFMDomain domain = cfm.getParentDomainPerNE( nes[i], ((MultiCFMMaModel)model).getDomainParent(), ((MultiCFMMaModel) model).getCFMMA() );
       Map vlansMap = cfm.getAssociatedVlanToNE(domain, ((MultiCFMMaModel) model).getCFMMA());
       // Only an Integer[] stored under this NE's TID is used. instanceof is false for null and
       // for other types, such as String, so those NEs are skipped.
       if (   !(vlansMap.get(nes[i]) instanceof Integer[]))
       {
               continue;
       }
       
       Integer[] maVlans = (Integer[])vlansMap.get(nes[i]);        
       if ( maVlans == null )
       {       
         continue;
       }
       if (  maVlans.length <=0)
       {        
         continue;
       }
       // The MA VLANs are walked from the last to the first, and each one is looked up in the NE's
       // own VLAN set.
       for (int x = maVlans.length-1 ; x >= 0 ; x--)
       {
         IVLAN vlan = verElement.getMetaLightNE().getIVLANSet().getVLAN(maVlans[x]);        
         if (vlan.getPorts() != null)
       {
         for (int z = 0 ; z >= 0 && z<vlan.getPorts().length; z++)
         {
           // Untagged ports are ignored; only tagged members of the VLAN can qualify.
           if (vlan.isTagged(vlan.getPorts()[z]))
           {
             // The domain is resolved again with the same arguments as above, and its package is
             // passed along with the port's string form to the MIP check.
             ICFMDomain domainParent = cfm.getParentDomainPerNE(nes[i], ((MultiCFMMaModel)model).getDomainParent(), ((MultiCFMMaModel) model).getCFMMA());
             boolean isPortMip = cfm.isPortMip(nes[i], domainParent, vlan.getPorts()[z].toString(), domainParent.getDomainPackage());
             if (!isPortMip)
             {
               return true;
             }
           }
         }
       }
       }
     }
   } catch (Exception e) 
   {
    e.printStackTrace();
   }
   return false;
 }

    public void setModelObject(ConfigScreenModel model)
    {
        // The base class stores the model first, so getModel returns the new model cast to
        // MultiCFMMaModel; a null model leaves the labels as they were.
        super.setModelObject(model);
        MultiCFMMaModel thisModel = (MultiCFMMaModel) getModel();

        if (model == null)
        {
            return;
        }
        // Refresh all the NE configuration objects.
        if (thisModel != null)
        {
            //Refresh all NE configuration object
            if (model != null)
            {
                ( (MultiCFMMaModel) model).refresh();
            }

            // The same refresh, clear and reload order as in refreshFromModel, so the table starts
            // with no selection.
            tableMEPs.clearSelection();
            tableMEPs.setEntityTableData(model == null ? null : ( (
                MultiCFMMaModel) model).
                                         getTableData());
            //Set MA Name
            if (thisModel.getMAName() != null)
            {
                // The localized title pattern is filled with the MA name first. The result becomes
                // a MessageFormat of its own, so the name is quoted there to stay literal text.
                titleFormat = new MessageFormat(MessageFormat.format(GlobalResources.
                    getLocalString("MultiCFMMaView.TitleFormat"),
                    "'" + thisModel.getMAName().toString().replace("'", "''") + "'"));
                // The label shows the plain name. Only the title uses the quoted form: a name such
                // as MA'1 is passed as 'MA''1', so the second MessageFormat renders it back as
                // MA'1.
                valueMaName.setText(thisModel.getMAName().
                                    toString());
            }
            //Set MA CCM Interval
            String ccmInterval = "";
            // At this point the CCM label shows only the model's single interval formatted with
            // the IntervalView pattern, or stays empty when that interval is null. The next
            // refreshFromModel replaces it with the per-NE list.
            if (thisModel.getMACCMInterval() != null)
            {
                ccmInterval = MessageFormat.format(GlobalResources.
                    getLocalString("MultiCFMMaView.IntervalView"),
                                                   thisModel.getMACCMInterval());
            }
            valueCCMInterval.setText(ccmInterval);

            Map mapVlans = ( (MultiCFMMaModel) model).getAssociatedVlanToNE();
            CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.
                                getCFMMultiAgent();
            // The VLAN and participating-NE labels are filled the same way as in refreshFromModel.
            valueMaVlans.setText(getVlansAsString(getAllVLANs(mapVlans)));
            valueParticepatingNe.setText(getParticepateNes(cfm.getNesExistMA( ( (MultiCFMMaModel) model).getDomainParent(), thisModel.getCFMMA() )));
        }
    }

    /**
     * Joins the TIDs with ", ": {"NE1", "NE2"} gives "NE1, NE2", and an empty array gives "".
     */
    private String getParticepateNes(String[] Nes)
    {
      StringBuffer buf = new StringBuffer();
      for (int i = 0 ; i< Nes.length; i++)
      {
        if ( i != 0)
        {
          buf.append(", ");
        }
        buf.append(Nes[i]);
      }
      return buf.toString();
    }




    /**
     * Obtains the CfmMa value associated with this view.
     *
     * @return The CfmMa value associated with this view.
     */
    public ICFMMA getTreeNodeCFMMa()
    {
        // No null check is made, so a model must already be set before this method is called.
        MultiCFMMaModel thisModel = (MultiCFMMaModel) getModel();

        return thisModel.getCFMMA();
    }

    /**
     * Obtains the parent domain of the CfmMa associated with this view.
     *
     * @return The parent domain of the CfmMa.
     */
    public ICFMDomain getParentDomain()
    {
        MultiCFMMaModel thisModel = (MultiCFMMaModel) getModel();

        return thisModel.getDomainParent();
    }
  /******************************************************************************/
  /**
   * Gets the entities which are selected in table.
   * @return  selected entities
   */
  public IAgentEntity[] getSelectedEntities()
  {
      // Returns whatever the table reports; with single selection, at most one entity.
      return tableMEPs.getSelectedEntities();

  }

  /******************************************************************************/
  /**
   * Gets the first MEP which is selected in table.
   * @return  selected MEP, null if none
   */
  public ICFMMep getSelectedCfmMEP()
  {
      // The first selected row is cast to ICFMMep, which requires every table row to be a MEP
      // entity.
      if (getSelectedEntities() != null &&
          getSelectedEntities().length > 0)
      {
          return (ICFMMep) tableMEPs.getSelectedEntities()[0];
      }
      else
      {
          return null;
      }

  }


    /******************************************************************************/
    private void jbInit() throws Exception
    {
        // Builds the MA group (name, VLANs, CCM interval and NEs on the left, Configure on the
        // right) above the MEP table group, with the New, Configure MEP and Remove buttons at the
        // bottom.
        GroupPanel panelGroupMAValues = new GroupPanel();
        GroupPanel panelMEPListBottom = new GroupPanel();
        JPanel panelMAValues = new JPanel();
        JPanel panelButtons = new JPanel();
        JPanel panelValuesButton = new JPanel();
        FieldLabel labelCCMInterval = new FieldLabel();
        FieldLabel labelMaName = new FieldLabel();
        FieldLabel labelMaVlans = new FieldLabel();
        FieldLabel labelParticepatingNe = new FieldLabel();
        // The scroll pane comes from the EntityTable factory, and the table is placed in its
        // viewport further down.
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable
                                   ();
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

        buttonNew.setText(GlobalResources.getLocalString(
            "MultiCFMMaView.ButtonNewMEP"));
        buttonRemove.setText
            (GlobalResources.getLocalString("MultiCFMMaView.ButtonDeleteMEP"));
        buttonConfigure.setText(GlobalResources.getLocalString(
            "MultiCFMMaView.ButtonConfig"));
        buttonMEPConfigure.setText(GlobalResources.getLocalString(
            "MultiCFMMaView.ButtonMEPConfig"));

        panelGroupMAValues.setTitle(GlobalResources.getLocalString(
            "MultiCFMMaView.Title.MA"));
        panelMEPListBottom.setTitle(GlobalResources.getLocalString(
            "MultiCFMMaView.Title.AssociatedMeps"));
        labelCCMInterval.setText(GlobalResources.getLocalString(
            "MultiCFMMaView.CCMInterval"));
        labelMaName.setText(GlobalResources.getLocalString(
            "MultiCFMMaView.Name"));
        labelMaVlans.setText(GlobalResources.getLocalString(
            "MultiCFMMaView.VLANs"));
        labelParticepatingNe.setText(GlobalResources.getLocalString(
            "MultiCFMDomainView.ParticipatingNEs"));
     

        // Every value label shows "---" until a model supplies real text.
        valueCCMInterval.setText("---");
        valueMaName.setText("---");
        valueMaVlans.setText("---");
        valueCCMInterval.setText("---");
        valueParticepatingNe.setText("---");
        // Unlike the MEP dialog commands, this command has no ADD or EDIT suffix.
        buttonConfigure.setActionCommand("invokedialog:" +
            "com.belreNex.pcgui.view.dialog.MultiCFMMAEditDialogContent"

            );
        // Remove is the only button given a listener here; the others carry action command
        // strings.
        buttonRemove.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    buttonRemove_actionPerformed(e);
                }
            });

        panelMAValues.add(labelMaName,
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 19, 0, 0), 0, 0));
        panelMAValues.add(valueMaName,
                          new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                                                 , GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(3, 5, 0, 0), 0, 0));
        panelMAValues.add(labelMaVlans,
                          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 19, 0, 0), 0, 0));
        panelMAValues.add(valueMaVlans,
                          new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 0, 0), 0, 0));
        panelMAValues.add(labelCCMInterval,
                          new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 19, 0, 0), 0, 0));
        panelMAValues.add(valueCCMInterval,
                          new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 0, 0), 0, 0));
        panelMAValues.add(labelParticepatingNe,
                          new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                 , GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 19, 0, 0), 0, 0));
        panelMAValues.add(valueParticepatingNe,
                          new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 0, 0), 0, 0));
         // buttonConfigure is added here and then to panelValuesButton further down. A Swing
         // component has only one parent, so the later add moves it, and it is shown in
         // panelValuesButton.
         panelMAValues.add(buttonConfigure,
                         new GridBagConstraints(4, 2, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.EAST,
                                                GridBagConstraints.NONE,
                                                new Insets(5, 5, 0, 0), 0, 0));
        // Single selection keeps getSelectedCfmMEP and the delete flow working on a single MEP.
        tableMEPs.setSelectionMode(ListSelectionModel.
                                    SINGLE_SELECTION);
        jScrollPane1.setViewportView(tableMEPs);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.
            getColorResource
            ("ObjectArea.EntityTable.Frame.COLOR"), 1));
        
        panelMEPListBottom.setMinimumSize(new Dimension(452, 140));
        // The minimum size of the group and the preferred size of the scroll pane match (452x140),
        // so the table keeps that area when the window shrinks.
        jScrollPane1.setPreferredSize(new Dimension(452, 140));

     

        panelMEPListBottom.add(jScrollPane1,
                               new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                                                      , GridBagConstraints.NORTHWEST,
                                                      GridBagConstraints.BOTH,
                                                      new Insets(5, 5, 0, 5), 0, 0));

        panelButtons.add(buttonNew, null);
        panelButtons.add(buttonMEPConfigure, null);
        panelButtons.add(buttonRemove, null);
        panelValuesButton.add(buttonConfigure,
                          new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.EAST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(5, 5, 5, 5), 0, 0));
        panelGroupMAValues.add(panelMAValues,
                               new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                      , GridBagConstraints.NORTHWEST,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(5, 5, 5, 5), 0, 0));
        panelGroupMAValues.add(panelValuesButton,
                      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                             , GridBagConstraints.EAST,
                                             GridBagConstraints.HORIZONTAL,
                                             new Insets(5, 5, 5, 5), 0, 0));
     this.add(panelGroupMAValues,
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                            , GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(5, 5, 5, 5), 0, 0));
       // The MEP group spans rows 1 to 4 with both weights at 1.0, so it takes the extra space;
       // the button row sits below it in row 5, anchored to the south-east.
       this.add(panelMEPListBottom,
                new GridBagConstraints(0, 1, 2, 4, 1.0, 1.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(10, 5, 0, 5), 0, 0));
        this.add(panelButtons,
                 new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                                        new Insets(10, 0, 5, 5), 0, 0));
                                  }

    public void setVersionSupport(MLSupport ver)
    {

    }

    /**
     * gets all the VLANS from the Map of ALL NE and returns them as list
     * @param mapVlans Map
     * @return List
     */
    private Integer[] getAllVLANs(Map mapVlans)
    {
      // Builds a union of the per-NE VLAN ids in iteration order of the map, skipping duplicates.
      // For example, {NE1:[10,20], NE2:[20,30]} gives [10,20,30] when NE1 is iterated first.
      ArrayList<Integer> vlansList = new ArrayList();
      Iterator keys= mapVlans.keySet().iterator();
      while (keys.hasNext())
      {
        // Keys are cast to String, so a key of any other type throws ClassCastException.
        String key = (String) keys.next();
        // A String value stands for an NE without a VLAN list and adds a 0 entry. No duplicate
        // check is made on this path, so two such NEs add two 0 entries.
        if ( mapVlans.get(key) instanceof String)
        {
          vlansList.add(new Integer(0));
        }
        else
        {
          Integer[] vlansINT = (Integer[])mapVlans.get(key);
          for (int j = 0; j < vlansINT.length; j++)
          {
            if (!vlansList.contains(vlansINT[j]))
            {
               vlansList.add(vlansINT[j]);
            }
          }
        }
      }
      Integer[] allVlans = new Integer[vlansList.size()];
      allVlans = vlansList.toArray(allVlans);
      return allVlans;
   
    }
    
      /**
     * Gets a String to display the VLANS of the MA.
     *
     * @return a String to display the VLANS of the MA.
     */
    private String getVlansAsString(Integer[] vlans)
    {
        // Joins the ids with ", " and renders 0 as the localized NONE text: [10, 0, 30] becomes
        // "10, <NONE>, 30", where <NONE> is the localized text. An empty array gives "". Each
        // element is unboxed, so the elements must be non-null.
        StringBuffer buff = new StringBuffer();

        for (int i = 0; i < vlans.length; i++)
        {
            if (i != 0)
            {
               if (vlans[i] == 0)
               {
                 buff.append(", " + GlobalResources.getLocalString(AIDPrefix.
                    NONE));
               }
               else
               {
                 buff.append(", " + vlans[i].toString());
               }
            }
            else
            {
                 if (vlans[i] == 0)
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
    * Formats each Integer value with the IntervalView pattern and skips any other value. Both key
    * branches do the same, so the key type does not change the result.
    */
   private String getAllCCMs(Map mapCCMs)
   {
     ArrayList<String> ccmList = new ArrayList();
     Iterator keys= mapCCMs.keySet().iterator();
     while (keys.hasNext())
     {
       Object key = keys.next();
       if ( key instanceof String)
       {
         if (mapCCMs.get(key) instanceof Integer )
         {
           ccmList.add(MessageFormat.format(GlobalResources.
               getLocalString("MultiCFMMaView.IntervalView"),
                mapCCMs.get(key)));
         }
       }
       else
       {
         if (mapCCMs.get(key) instanceof Integer )
         {
           String mes = MessageFormat.format(GlobalResources.
               getLocalString("MultiCFMMaView.IntervalView"),
                mapCCMs.get(key));
           ccmList.add(mes);
         }
       }
     }          
     // The formatted intervals are joined with ", " in iteration order of the map. An interval
     // used by several NEs appears once per NE, because no duplicate check is made here.
     StringBuffer buff = new StringBuffer();
     for (int i = 0; i < ccmList.size(); i++)
     {
       if (i == 0)
       {
         buff.append(ccmList.get(i));
       }
       else
       {
         buff.append(", "+ ccmList.get(i));
       }
     }
     return buff.toString();
   }

  /**
   * Processes Remove action for delete MEP
   * @param e ActionEvent
   */
     public void buttonRemove_actionPerformed(ActionEvent e)
    {
        // The progress window is bound to the network element of the model's metaLight NE.
        final ProcessWindow processWindow
            = new ProcessWindow(model.getMetaLightNE().getPair().
                                getNetworkElement());

        // The first run only waits two seconds while the Preparing message is shown, before the
        // confirmation dialog appears.
        processWindow.start(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // An interruption just ends the wait early; nothing else depends on the
                        // sleep.
                        Thread.sleep(2000);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            },
                            GlobalResources.
                            getLocalString("ProcessWindow.MSG.Preparing"),
                            GlobalResources.getComTopFrame());


        // The warning text and title both use the selected MEP's id. A selection is required, and
        // the button's NONEMPTY_SELECTION criterion gives one. The delete runs only if the dialog
        // returns true.
        if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("MultiCFMMaView.DeleteCfmMEPDialogContent.WarnMsg")
            ,MultiCFMMaView.this.getSelectedCfmMEP().
                getMEPId().toString())
            , GlobalResources.
            getLocalString("MEFViewForAll.Delete")+ " "
            + MultiCFMMaView.this.getSelectedCfmMEP().
            getMEPId().toString()))
        {
            processWindow.start(new Runnable()
                {
                    public void run()
                    {
                        // Inside the runnable, the selection is read again when it runs. The MEP
                        // is deleted from the agent's MEP set for its own NE TID, using its Aid
                        // cast to CFMAid.
                        CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
                        cfm.getCfmMepSet(getSelectedCfmMEP().getNETid()).
                            deleteCfmMep((CFMAid)getSelectedCfmMEP().
                            getAid());
                    }
                },
                                GlobalResources.
                                getLocalString("ProcessWindow.MSG.Editing"),
                                GlobalResources.getComTopFrame());


        }
    }


    /**
     * Renders a cell as the value's toString, or as null text for a null value, so an empty id
     * shows as a blank cell.
     */
    class MepNameRenderer extends DefaultTableCellRenderer
    {

        public void setValue(Object value)
        {
            setText(toString(value));
        }

        private String toString(Object value)
        {
            if ( (value != null))
            {
                return value.toString();
            }
            else
            {
                return null;
            }
        }


    }

}
