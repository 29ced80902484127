/*
 * Shows a single CFM maintenance association (MA) as a read-only form of its attributes above a
 * single-selection table of its MEPs, with buttons to create, edit and delete MEPs and to edit the
 * MA. setModelObject fills the title, table and some values when a model is assigned.
 * refreshFromModel then refreshes the model, reloads the table and all labels, and decides whether
 * the New button opens the MEP dialog in ADD mode or carries the error key chosen by getShowError.
 * initButtonsActions sets the enable rules, dialogs and TL1 commands of the buttons. It attaches
 * the delete handler only when the user may run the MEP delete command.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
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
import com.belreNex.pcgui.model.config.CFMMaModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.CFMMAEditDialogContent;
import com.belreNex.pcgui.view.dialog.CFMMepDialogContent;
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

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * View to show CFM MA.
 */
public class CFMMaView extends ConfigView
{

  /**
   * The MEP column keys share the table name as a prefix; CFM_MEP_ID_COLUMN is also the key the
   * constructor uses to attach MepNameRenderer.
   */
  private static final String TABLE_NAME = "MEPTable";
  private static final String CFM_MEP_ID_COLUMN = "MEPTable.MEPId";
  private static final String CFM_MEP_AID_COLUMN = "MEPTable.Aid";
  private static final String CFM_MEP_PORT_COLUMN = "MEPTable.MEPPort";
  private static final String CFM_MEP_DIRECTION_COLUMN = "MEPTable.MEPDirection";
  private static final String CFM_MEP_PRIMARY_ID_COLUMN = "MEPTable.MEPPrimaryVid";
  /**
   * buttonNew and buttonMEPConfigure both open CFMMepDialogContent, told apart by the "ADD" and
   * "EDIT" arguments set in refreshFromModel; buttonConfigure opens CFMMAEditDialogContent;
   * buttonRemove runs buttonRemove_actionPerformed.
   */
  private final DynamicButton buttonNew = new DynamicButton();
  private final DynamicButton buttonRemove = new DynamicButton();
  private final DynamicButton buttonConfigure = new DynamicButton();
  private final DynamicButton buttonMEPConfigure = new DynamicButton();

  /**
   * Filled from the model in setModelObject and refreshFromModel; jbInit shows "---" in the
   * interval, name and VLAN labels until then.
   */
  private final ValueLabel valueCCMInterval = new ValueLabel();
  private final ValueLabel valueMaAid = new ValueLabel();
  private final FieldLabel labelMaType = new FieldLabel();
  private final ValueLabel valueMaType = new ValueLabel();
  private final ValueLabel valueMaName = new ValueLabel();
  private final ValueLabel valueMaVlans = new ValueLabel();

  /**
   * Set to single selection in jbInit, so getSelectedCfmMEP sees at most one MEP.
   */
  private final EntityTable tableMEPs = new EntityTable();
  /**
   * Static and shared by every instance; the constructor hands this array to the table in this
   * order (ID, AID, port, direction, primary VID).
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
      new EntityTable.ColumnDescriptor(CFM_MEP_ID_COLUMN, 70),
      new EntityTable.ColumnDescriptor(CFM_MEP_AID_COLUMN, 94),
      new EntityTable.ColumnDescriptor(CFM_MEP_PORT_COLUMN, 80),
      new EntityTable.ColumnDescriptor(CFM_MEP_DIRECTION_COLUMN, 100),
      new EntityTable.ColumnDescriptor(CFM_MEP_PRIMARY_ID_COLUMN, 100)
  };

  /**
   * Any exception from building the layout or setting the columns is printed and the view is still
   * created; the renderer is set outside the try, so it is installed either way.
   */
  public CFMMaView()
  {
    super(ConfigViewTypeSpecifier.CFM_SINGLE_MA);
    try
    {
      jbInit();
      tableMEPs.setColumns(columns);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    tableMEPs.setColumnRenderer(CFM_MEP_ID_COLUMN, new MepNameRenderer());
  }

  /**
   * With no model it returns at once; otherwise the model is refreshed before anything is read, so
   * the table and labels show the refreshed state.
   */
  @Override
  public void refreshFromModel()
  {
    super.refreshFromModel();
    CFMMaModel model = (CFMMaModel) getModel();
    if (model == null)
    {
      return;
    }
    if (model != null)
    {
      model.refresh();
    }

    // Clearing the selection before swapping the data keeps a row index from pointing at a
    // different MEP in the new data.
    tableMEPs.clearSelection();
    tableMEPs.setEntityTableData(model == null ? null : (model.getTableDataMeps()));
    tableMEPs.refresh();
    if (model != null)
    {
      // When hasError finds nothing wrong the New button opens the MEP dialog in ADD mode;
      // otherwise it carries the resource key from getShowError.
      if (!hasError())
      {
        buttonNew.setDialogToInvoke(CFMMepDialogContent.class);
        buttonNew.setArgs("ADD");
      }
      else
      {
        buttonNew.setErrorMessage(getShowError());
      }
      buttonMEPConfigure.setDialogToInvoke(CFMMepDialogContent.class);
      buttonMEPConfigure.setArgs("EDIT");
      // Any case of "string" is shown as "String", so "STRING" becomes "String"; other types are
      // shown as given, and null gives an empty label.
      String nameType = model.getMAType();
      if ("String".equalsIgnoreCase(nameType))
      {
        valueMaType.setText("String");
      }
      else
      {
        if (nameType != null)
        {
          valueMaType.setText(nameType);
        }
        else
        {
          valueMaType.setText("");
        }
      }

      valueMaName.setText(model.getName());

      valueMaAid.setText(model.getAid());
      // The interval is put into the localized template; a null interval leaves the label empty.
      String ccmInterval = "";
      if (model.getMACCMInterval() != null)
      {
        ccmInterval = MessageFormat.format(
            GlobalResources.getLocalString("CFMMaView.IntervalView"),
            model.getMACCMInterval());
      }
      valueCCMInterval.setText(ccmInterval);

      // An empty VLAN array shows the localized NONE text, and a non-empty one shows a comma list.
      Integer[] vlansList = model.getAssociatedVlan();
      if (vlansList.length == 0)
      {
        valueMaVlans.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
      }
      else
      {
        valueMaVlans.setText(getVlansAsString(vlansList));
      }
    }
  }

  /**
   * True when the MEP limit is reached, the MA has no VLAN, no usable port exists, or canAddMEP
   * refuses.
   */
  private boolean hasError()
  {
    CFMMaModel model = (CFMMaModel) this.model;
    return model.isMepReachLimit() || !hasVlan() || !hasPorts() || !canAddMEP();
  }

  /**
   * Returns a resource key, not text, and is meant for when hasError is true. The checks run in
   * the order VLAN, ports, MIP conflict, so the first failing one wins. The fallback key covers
   * the remaining case, the MEP limit.
   */
  private String getShowError()
  {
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
      return "CFMMADialogContent.ErrMsg.CannotAddMEPWhileMIPExist";
    }
    return "CFMMaView.ErrorMSG.TooManyEntries";
  }

  /**
   * Any exception counts as "cannot add", which makes hasError true.
   */
  private boolean canAddMEP()
  {
    try
    {
      CFMMaModel model = (CFMMaModel) this.model;
      return model.canAddMEP();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Only the first entry is checked: null, an empty array, or a first VLAN of 0 gives false. For
   * example {0, 20} gives false and {10, 20} gives true. Exceptions also give false.
   */
  private boolean hasVlan()
  {
    try
    {
      CFMMaModel model = (CFMMaModel) this.model;
      Integer[] allVlans = model.getCFMMaVlansListArray();
      if (allVlans == null || allVlans.length <= 0 || allVlans[0].intValue() == 0)
      {
        return false;
      }
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Walks the MA's VLANs from last to first and looks each one up in the NE's VLAN set, skipping
   * those not found. It returns true at the first tagged port that the parent domain does not
   * report as a MIP. For example, VLAN 10 with a tagged MIP port and an untagged port gives
   * nothing, while VLAN 20 with a tagged non-MIP port gives true. Exceptions give false.
   */
  private boolean hasPorts()
  {
    try
    {
      CFMMaModel model = (CFMMaModel) this.model;
      Integer[] allVlans = model.getCFMMaVlansListArray();
      if (allVlans != null)
      {
        for (int x = allVlans.length - 1; x >= 0; x--)
        {
          IVLAN vlan = model.getMetaLightNE().getIVLANSet().getVLAN(allVlans[x]);
          if (vlan != null)
          {
            CAid[] vlanPorts = vlan.getPorts();
            if (vlanPorts != null)
            {
              for (int z = 0; z < vlanPorts.length; z++)
              {
                if (vlan.isTagged(vlanPorts[z]))
                {
                  ICFMDomain domainParent = model.getDomainParent();
                  boolean isPortMip = domainParent.isPortMip(vlanPorts[z].toString());
                  if (!isPortMip)
                  {
                    return true;
                  }
                }
              }
            }
          }
        }
      }
      return false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * The superclass stores the model first, so getModel returns the new one. Only the title, table,
   * name, interval and VLANs are set here; the AID, type and button setup come from
   * refreshFromModel.
   */
  @Override
  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    final CFMMaModel thisModel = (CFMMaModel) getModel();

    if (model == null)
    {
      return;
    }
    if (thisModel != null)
    {
      tableMEPs.clearSelection();
      tableMEPs.setEntityTableData(model == null ? null : ((CFMMaModel) model).getTableDataMeps());

      // The MA name is first formatted into the localized title template, and the result becomes
      // the title pattern. Quotes and braces in the name are quoted first, so they stay literal.
      titleFormat = new MessageFormat(
          MessageFormat.format(
              GlobalResources.getLocalString("CFMMaView.TitleFormat"),
              CFMMaModel.quotePattern(thisModel.getName())));

      valueMaName.setText(thisModel.getName());

      String ccmInterval = "";
      if (thisModel.getMACCMInterval() != null)
      {
        ccmInterval = MessageFormat.format(
            GlobalResources.getLocalString("CFMMaView.IntervalView"),
            thisModel.getMACCMInterval());
      }
      valueCCMInterval.setText(ccmInterval);

      // Unlike refreshFromModel, an empty VLAN array shows an empty label here rather than the
      // NONE text.
      Integer[] mapVlans = ((CFMMaModel) model).getAssociatedVlan();
      valueMaVlans.setText(getVlansAsString(mapVlans));
    }
  }

  /**
   * Joins the names with ", ": {"A", "B"} gives "A, B", and an empty array gives "".
   */
  private String getParticepateNes(String[] Nes)
  {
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
   * Needs a model to be set; returns the MA object the model holds.
   */
  public ICFMMA getTreeNodeCFMMa()
  {
    final CFMMaModel thisModel = (CFMMaModel) getModel();
    return thisModel.getCFMMA();
  }

  /**
   * Needs a model to be set; returns the domain the MA belongs to, the same one hasPorts asks
   * about MIP ports.
   */
  public ICFMDomain getParentDomain()
  {
    final CFMMaModel thisModel = (CFMMaModel) getModel();
    return thisModel.getDomainParent();
  }

  public IAgentEntity[] getSelectedEntities()
  {
    return tableMEPs.getSelectedEntities();
  }

  /**
   * Returns the first selected MEP, or null when nothing is selected. The remove handler calls
   * this without a null check and relies on the Remove button being enabled only with a selection.
   */
  public ICFMMep getSelectedCfmMEP()
  {
    if (getSelectedEntities() != null && getSelectedEntities().length > 0)
    {
      return (ICFMMep) tableMEPs.getSelectedEntities()[0];
    }
    return null;
  }

  /** Component initialization. */
  private void jbInit() throws Exception
  {
    // Builds the MA values group on top, the MEP table group below it spanning grid rows 1 to 4,
    // and the MEP button row in row 5.
    GroupPanel panelGroupMAValues = new GroupPanel();
    GroupPanel panelMEPListBottom = new GroupPanel();
    JPanel panelMAValues = new JPanel();
    JPanel panelButtons = new JPanel();
    JPanel panelValuesButton = new JPanel();
    FieldLabel labelCCMInterval = new FieldLabel();
    FieldLabel labelMaName = new FieldLabel();
    FieldLabel labelMaAid = new FieldLabel(GlobalResources.getLocalString("Label.AID"));
    FieldLabel labelMaVlans = new FieldLabel();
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

    buttonNew.setText(GlobalResources.getLocalString("CFMMaView.ButtonNewMEP"));
    buttonRemove.setText(GlobalResources.getLocalString("CFMMaView.ButtonDeleteMEP"));
    buttonConfigure.setText(GlobalResources.getLocalString("CFMMaView.ButtonConfig"));
    buttonMEPConfigure.setText(GlobalResources.getLocalString("CFMMaView.ButtonMEPConfig"));

    panelGroupMAValues.setTitle(GlobalResources.getLocalString("CFMMaView.Title.MA"));

          panelMEPListBottom.setTitle(GlobalResources.getLocalString("CFMMaView.Title.AssociatedMeps"));

    labelCCMInterval.setText(GlobalResources.getLocalString("CFMMaView.CCMInterval"));
    labelMaName.setText(GlobalResources.getLocalString("CFMMaView.Name"));
    labelMaVlans.setText(GlobalResources.getLocalString("CFMMaView.VLANs"));
    labelMaType.setText(GlobalResources.getLocalString("CFMMaView.Label.Type"));

    valueCCMInterval.setText("---");
    valueMaName.setText("---");
    valueMaVlans.setText("---");
    valueCCMInterval.setText("---");

    // Each MA row puts its label in column 0 with a 19-pixel left inset and its value in column 1;
    // row advances after each pair.
    int row = 0;
    Insets labelInsets = new Insets(5, 19, 0, 0);
    Insets valueInsets = new Insets(5, 5, 0, 0);
    panelMAValues.add(labelMaAid, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        labelInsets, 0, 0));
    panelMAValues.add(valueMaAid, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        valueInsets, 0, 0));
    row++;

    panelMAValues.add(labelMaType, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        labelInsets, 0, 0));
    panelMAValues.add(valueMaType, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        valueInsets, 0, 0));

    row++;

    panelMAValues.add(labelMaName, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        labelInsets, 0, 0));
    panelMAValues.add(valueMaName, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        valueInsets, 0, 0));
    row++;

    panelMAValues.add(labelMaVlans, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        labelInsets, 0, 0));
    panelMAValues.add(valueMaVlans, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        valueInsets, 0, 0));
    row++;
    panelMAValues.add(labelCCMInterval, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        labelInsets, 0, 0));
    panelMAValues.add(valueCCMInterval, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        valueInsets, 0, 0));
    row++;
    // The Configure button is placed here in column 4 of the values grid.
    panelMAValues.add(buttonConfigure, new GridBagConstraints(4, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        valueInsets, 0, 0));

    // Single selection is what lets getSelectedCfmMEP take only index 0.
    tableMEPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    jScrollPane1.setViewportView(tableMEPs);
    jScrollPane1.getViewport().setBackground(Color.white);
    jScrollPane1.setBorder(BorderFactory.createLineBorder(
        UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));

    // The table area is given a minimum and preferred size of 452 by 140 so it keeps that room
    // when the view shrinks.
    panelMEPListBottom.setMinimumSize(new Dimension(452, 140));
    jScrollPane1.setPreferredSize(new Dimension(452, 140));
    panelMEPListBottom.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 5), 0, 0));

    panelButtons.add(buttonNew);
    panelButtons.add(buttonMEPConfigure);
    panelButtons.add(buttonRemove);

    // A Swing component has one parent, so this second add moves buttonConfigure out of
    // panelMAValues into this right-aligned row.
    panelValuesButton.add(buttonConfigure, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    int line = 0;
    panelGroupMAValues.add(panelMAValues, new GridBagConstraints(0, line++, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    panelGroupMAValues.add(panelValuesButton, new GridBagConstraints(0, line++, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    // The values group stretches only horizontally, the MEP table group takes all extra height,
    // and the buttons sit at the bottom right.
    this.add(panelGroupMAValues, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.add(panelMEPListBottom, new GridBagConstraints(0, 1, 2, 4, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 0, 5), 0, 0));
    this.add(panelButtons, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
        GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
  }

  /**
   * The NE version is ignored, so nothing in this view changes with MLSupport.
   */
  @Override
  public void setVersionSupport(MLSupport ver)
  {
    // do nothing.
  }

  /**
   * Joins the VLAN IDs with ", ": {10, 20, 30} gives "10, 20, 30", and an empty array gives "".
   */
  private String getVlansAsString(Integer[] vlans)
  {
    StringBuffer buff = new StringBuffer();
    for (int i = 0; i < vlans.length; i++)
    {
      if (i != 0)
      {
        buff.append(", " + vlans[i].toString());
      }
      else
      {
        buff.append(vlans[i].toString());
      }
    }
    return buff.toString();
  }

  /**
   * Shows the cell value's toString, or no text when the value is null.
   */
  class MepNameRenderer extends DefaultTableCellRenderer
  {

    @Override
    public void setValue(Object value)
    {
      setText(toString(value));
    }

    private String toString(Object value)
    {
      if (value != null)
      {
        return value.toString();
      }

      return null;
    }
  }

  /**
   * A MEP that isModel reports as assigned to a port is refused with an error and nothing is
   * deleted. Otherwise the user must confirm, and the delete then runs inside the ProcessWindow
   * with the editing message. The window is created from the NE pair before any of these checks.
   */
  public void buttonRemove_actionPerformed(ActionEvent e)
  {
    final ProcessWindow processWindow = new ProcessWindow(
        model.getMetaLightNE().getPair().getNetworkElement());
    CFMMaModel thisModel = (CFMMaModel) model;
    String selectedMepAId = getSelectedCfmMEP().getCfmMepAidName();

    if (thisModel.isMepAssignedToPort((CFMAid) getSelectedCfmMEP().getCfmMEPAid()))
    {
      MessageDialog.showErrorDialog(
          MessageFormat.format(
              GlobalResources.getLocalString("CFMMaView.DeleteCfmMEPDialogContent.ErrorMsg"),
              selectedMepAId));
      return;
    }

    if (MessageDialog.showStandAloneWarningDialog(
        MessageFormat.format(
            GlobalResources.getLocalString("CFMMaView.DeleteCfmMEPDialogContent.WarnMsg"),
            selectedMepAId),
        GlobalResources.getLocalString("MEFViewForAll.Delete") +
            " " + selectedMepAId))
    {
      processWindow.start(new Runnable()
      {
        @Override
        public void run()
        {
          // The model and the selected MEP are read again when the task runs, not taken from the
          // values read before the confirmation.
          final CFMMaModel model = (CFMMaModel) CFMMaView.this.getModel();
          try
          {
            model.deleteCfmMep((CFMAid) CFMMaView.this.getSelectedCfmMEP().getAid());
          }
          catch (TL1ErrorException e)
          {
            // A TL1 failure is reported with the error's description; the MEP stays and no other
            // handling follows.
            MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
          }
        }

      }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
          GlobalResources.getComTopFrame());

    }
  }

  /** {@inheritDoc} */
  @Override
  public void initButtonsActions()
  {
    // Remove and MEP Configure are enabled only while the table has a selection, and all four
    // buttons stay off for disabled entities and in read-only mode. The Configure button starts
    // disabled.
    buttonConfigure.setEnabled(false);
    buttonNew.setEnabledOnReadOnly(false);
    buttonRemove.setEntityTable(tableMEPs);
    buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
    buttonRemove.setEnabledWhenEntityDisabled(false);
    buttonRemove.setEnabledOnReadOnly(false);
    buttonMEPConfigure.setEntityTable(tableMEPs);
    buttonMEPConfigure.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
    buttonMEPConfigure.setEnabledWhenEntityDisabled(false);
    buttonMEPConfigure.setEnabledOnReadOnly(false);
    buttonConfigure.setEnabledWhenEntityDisabled(false);
    buttonConfigure.setEnabledOnReadOnly(false);

    buttonNew.setEnabledOnReadOnly(false);
    buttonRemove.setEnabledOnReadOnly(false);
    buttonConfigure.setEnabledOnReadOnly(false);
    buttonMEPConfigure.setEnabledOnReadOnly(false);

    // Each button gets the TL1 commands of the dialog it drives; Remove has none set here and is
    // checked against the delete command below.
    buttonConfigure.setDialogToInvoke(CFMMAEditDialogContent.class);
    buttonConfigure.setTl1Commands(CFMMAEditDialogContent.getTl1Command());
    buttonMEPConfigure.setTl1Commands(CFMMepDialogContent.getTl1Command());
    buttonNew.setTl1Commands(CFMMepDialogContent.getTl1Command());
    // The delete handler is attached only when the user has permission for the DLT CFMMEP command;
    // without it, clicking Remove does nothing.
    if (buttonRemove.checkPermission(
        Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFMMEP)))
    {
      buttonRemove.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          buttonRemove_actionPerformed(e);
        }
      });
    }
  }
}
