/*
 * Shows one multi-NE CFM maintenance domain as domain value labels, a table of MIPs and a table of
 * MAs, with buttons that open dialogs or delete the selected MA. The constructor builds the layout
 * through jbInit and then binds column descriptors, renderers and button rules to the two tables.
 * setModelObject and refreshFromModel both read a MultiCFMDomainModel, call its refresh, and push
 * its table data and domain attributes into the tables and labels. setModelObject also clears the
 * MA selection and chooses buttonNew's command from the multi-agent's MA-limit check. Deletion
 * asks for confirmation first and then runs the work inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.talnoTec.metalight.CFMMIPs;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CFMMaModel;
import com.talnoTec.pcgui.model.config.MultiCFMDomainModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class MultiCFMDomainView extends ConfigView
{
  /**
   * Each column key is the table name plus a column suffix, so CFM_MA_NAME_COLUMN is
   * "MAListTable.MAName". The same constant keys setColumns, setDefaultSortingColumn and
   * setColumnRenderer, so a renamed key must change in all three uses.
   */
  private static final String MA_TABLE_NAME = "MAListTable";
  private static final String CFM_MA_INTERVAL_COLUMN = MA_TABLE_NAME+".AssociatedCCMIntervalToNE";
  private static final String CFM_MA_NAME_COLUMN = MA_TABLE_NAME+".MAName";
  private static final String CFM_MA_VLANS_COLUMN = MA_TABLE_NAME+".AssociatedVlanToNE";

  private static final String MIP_TABLE_NAME = "CFMMIPsTable";
  private static final String CFM_NE_COLUMN = MIP_TABLE_NAME+".NE";
  private static final String CFM_ALL_PORTS_COLUMN = MIP_TABLE_NAME+".AllPorts";

  /**
   * Orders MA rows by MA name with String.compareTo, so "MA-A" sorts before "MA-B". When either
   * name is null it returns -1 and the first argument sorts first. The casts assume every row
   * object is an ICFMMA; any other type throws ClassCastException.
   */
  private static final Comparator<Object> MA_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
    	if(((ICFMMA)o1).getMAName() != null && ((ICFMMA)o2).getMAName() != null)
    		return ((ICFMMA)o1).getMAName().compareTo(((ICFMMA)o2).getMAName());
    	else 
    		return -1;
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  /**
   * Column setup for the MIP table: the NE column, then the all-ports column, whose cells
   * PortsPerNeRenderer draws.
   */
  private static final EntityTable.ColumnDescriptor[] columns_mips = {
    new EntityTable.ColumnDescriptor(CFM_NE_COLUMN, 176),
    new EntityTable.ColumnDescriptor(CFM_ALL_PORTS_COLUMN,410)};

  /**
   * These two panels are fields, unlike the other panels that jbInit creates as locals, because
   * setVersionSupport hides them after construction.
   */
  private final GroupPanel panelLinkTraceMsg = new GroupPanel();
  private final GroupPanel panelContinuityCheckMsg = new GroupPanel();

  private final DynamicButton buttonNew = new DynamicButton();
  private final DynamicButton buttonRemove = new DynamicButton();
  private final DynamicButton buttonConfigure = new DynamicButton();
  private final DynamicButton buttonMaConfigure = new DynamicButton();
  private final DynamicButton buttonConfigureMips = new DynamicButton();

  /**
   * jbInit sets these labels to "---", and setModelObject and refreshFromModel later overwrite
   * them with model values.
   */
  private final ValueLabel valueParticepatingNe = new ValueLabel();
  private final ValueLabel valueDomainName = new ValueLabel();
  private final ValueLabel valueDomainLevel = new ValueLabel();
  private final ValueLabel valueDomainCCMDest = new ValueLabel();
  
  private final EntityTable tableMAs = new EntityTable();
  private final EntityTable tableMips = new EntityTable();
  
  /**
   * Of the three MA columns, only the name column carries a comparator, and the constructor also
   * makes it the default sort column.
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
    new EntityTable.ColumnDescriptor(CFM_MA_NAME_COLUMN, 93,MA_COMPARATOR)
  , new EntityTable.ColumnDescriptor(CFM_MA_VLANS_COLUMN,295) 
  , new EntityTable.ColumnDescriptor(CFM_MA_INTERVAL_COLUMN,199)};

  
  public MultiCFMDomainView() {
	  super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_DOMAIN);
	  // jbInit runs before setColumns so the tables already sit in their scroll panes. An
	  // exception here is printed and skips the rest of the column setup, but the button and
	  // renderer setup below still runs.
	  try {
        jbInit();
        tableMAs.setColumns(columns);
        tableMAs.setDefaultSortingColumn(CFM_MA_NAME_COLUMN);
        tableMips.setColumns(columns_mips);
      } catch(Exception e) {
        e.printStackTrace();
      }
      // Starts disabled and is then bound to tableMAs with the same enable criterion and flags as
      // buttonRemove.
      buttonMaConfigure.setEnabled(false);
      buttonNew.setEnabledOnReadOnly(false);
      // buttonRemove and buttonMaConfigure get identical settings against tableMAs, so both
      // respond to the MA table in the same way.
      buttonRemove.setEntityTable(tableMAs);
      buttonRemove.setEnableCriterion(1);
      buttonRemove.setEnabledWhenEntityDisabled(false);
      buttonRemove.setEnabledOnReadOnly(false);
      buttonMaConfigure.setEntityTable(tableMAs);
      buttonMaConfigure.setEnableCriterion(1);
      buttonMaConfigure.setEnabledWhenEntityDisabled(false);
      buttonMaConfigure.setEnabledOnReadOnly(false);
      buttonConfigure.setEnabledWhenEntityDisabled(false);
      buttonConfigure.setEnabledOnReadOnly(false);
      buttonConfigureMips.setEnabledWhenEntityDisabled(false);
      buttonConfigureMips.setEnabledOnReadOnly(false);
      // Renderers are keyed by the column strings passed to setColumns above, so each one attaches
      // to the column of the same constant.
      tableMAs.setColumnRenderer(CFM_MA_VLANS_COLUMN, new VlansPerNeRenderer());
      tableMAs.setColumnRenderer(CFM_MA_NAME_COLUMN, new MaNameRenderer());
      tableMAs.setColumnRenderer(CFM_MA_INTERVAL_COLUMN, new CCMIntervalPerNeRenderer());
      tableMips.setColumnRenderer(CFM_ALL_PORTS_COLUMN, new PortsPerNeRenderer());
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		MultiCFMDomainModel model = (MultiCFMDomainModel)getModel();
        if(model == null) {
              return;
        }
        // The title pattern is built in two passes. The domain name is first substituted into the
        // localized pattern, and the quoted result becomes a new MessageFormat.
        titleFormat = new MessageFormat(CFMMaModel.quotePattern(MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainView.TitleFormat"), model.getCFMDomainName())));
        // The model is refreshed before its table data and attributes are read, so the tables and
        // labels show current values.
        if(model != null){
          model.refresh();
        }
        tableMAs.setEntityTableData(model == null ? null : model.getTableData());
        tableMAs.refresh();
        tableMips.setEntityTableData(model == null ? null : model.getTableDataMips());
        tableMips.refresh();
        tableMips.repaint();
        valueDomainName.setText(model.getCFMDomainName());
        // A null CCM interval is shown as an empty string. The cast to Object gives both branches
        // of the conditional one type.
        valueDomainCCMDest.setText(model.getMACCMInterval()== null ? "" :(Object)model.getMACCMInterval());
        valueDomainLevel.setText(model.getCFMDomainLevel());
        // Participating NE names are joined with ", ", so {"NE1","NE2"} shows as "NE1, NE2".
        valueParticepatingNe.setText(getParticepateNes(model.getCFMDomainParticepating()));

	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		MultiCFMDomainModel thisModel = (MultiCFMDomainModel)model;
		// A null model leaves the tables, labels and buttonNew's command as they were.
		if (thisModel != null){
			thisModel.refresh();
			tableMAs.clearSelection();
			tableMAs.setEntityTableData(model == null ? null : thisModel.getTableData());
			tableMips.setEntityTableData(model == null ? null : ((MultiCFMDomainModel)model).getTableDataMips());
			tableMips.refresh();
			tableMips.repaint();

			valueDomainName.setText(thisModel.getCFMDomainName());
			valueDomainCCMDest.setText(thisModel.getMACCMInterval() ==  null ? "" :(Object)thisModel.getMACCMInterval());
			valueDomainLevel.setText(thisModel.getCFMDomainLevel());
			valueParticepatingNe.setText(getParticepateNes(thisModel.getCFMDomainParticepating()));
			//If all NE's are with MAX MA in the domain we can't add
			CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
			// When the agent reports every NE of this domain at its MA limit, buttonNew shows the
			// TooManyEntries error instead of opening the add dialog. The command is set only
			// here, so it reflects the limit state at the moment the model was attached.
			buttonNew.setActionCommand(!cfm.isMAReachLimitAllNE(((MultiCFMDomainModel)model).getCFMDomain()) ? "invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMMADialogContent:ADD" : "showerror:MultiCFMDomainView.ErrorMSG.TooManyEntries");
		}
	}

	/**
	 * Returns "" for a null array. Otherwise it appends a separator before every name except the
	 * first, so there is never a trailing separator: {"A"} gives "A" and {"A","B"} gives "A, B".
	 */
	private String getParticepateNes(String[] Nes)
	{
		if (Nes != null){
		  StringBuffer buf = new StringBuffer();
		  for (int i=0;i<Nes.length;i++){
			  if (i!=0)
				  buf.append(", ");
		      buf.append(Nes[i]);
		  }
		  // An empty array, or one holding only empty names, leaves the buffer empty and falls
		  // through to "".
		  if (buf.length() > 0)
	          return buf.toString().substring(0, buf.toString().length());
		}
		return "";
	}
	
	/**
	 * Returns the domain of the current model. If getModel() returns null, the call on thisModel
	 * throws NullPointerException.
	 */
	public ICFMDomain getSelectedCFMDomain()
	{
		MultiCFMDomainModel thisModel = (MultiCFMDomainModel)getModel();
		return thisModel.getCFMDomain();
	}
	public IAgentEntity[] getSelectedMipsEntities()
	{
		return tableMips.getSelectedEntities();
	}
	/**
	 * Returns the first selected MIP row, or null when nothing is selected. The cast assumes the
	 * MIP table's rows are CFMMIPs.
	 */
	public CFMMIPs getSelectedCFMPortMIP()
	{
		if (getSelectedMipsEntities().length > 0)
		  return (CFMMIPs)getSelectedMipsEntities()[0];
		return null;
	}
	public IAgentEntity[] getSelectedEntities()
	{
		return tableMAs.getSelectedEntities();
	}
	
	/**
	 * tableMAs is single-selection (set in jbInit), so the first selected entity is the only one.
	 * The result is null when the selection is null or empty.
	 */
	public ICFMMA getSelectedCfmMA()
	{
		if ((getSelectedEntities() != null) &&
		    (getSelectedEntities().length > 0))
		  return (ICFMMA)tableMAs.getSelectedEntities()[0];
		else
		  return null;
	}

	/**
	 * Builds the component tree in this view's GridBagLayout: the domain values panel at row 0,
	 * the MIP list at row 3 and the MA list at row 7. Panels, field labels and scroll panes stay
	 * local because later code changes only the value-label, button and table fields.
	 */
	private void jbInit() throws Exception
	{
		 GroupPanel panelParticepatingNe = new GroupPanel();
		 GroupPanel panelMAListBottom = new GroupPanel();
		 GroupPanel panelMipsListBottom = new GroupPanel();
		  JPanel panelDomainValues = new JPanel();
		 JPanel panelDomainValuesButton = new JPanel();
		  JPanel panelButtons = new JPanel();
		  JPanel panelMipsButtons = new JPanel();
		  FieldLabel labelParticepatingNe = new FieldLabel();
		  FieldLabel labelDomainName = new FieldLabel();
		  FieldLabel labelDomainLevel = new FieldLabel();
		  FieldLabel labelDomainLTMDest = new FieldLabel();
		  ValueLabel valueDomainLTMDest = new ValueLabel();
		  FieldLabel labelLTMEthernetType = new FieldLabel();
		  ValueLabel valueLTMEthernetType = new ValueLabel();
		  FieldLabel labelDomainCCMDest = new FieldLabel();
		  FieldLabel labelCCMEthernetType = new FieldLabel();
		  ValueLabel valueCCMEthernetType = new ValueLabel();
		  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		  JScrollPane jScrollPane1Mips = EntityTable.createScrollPaneForEntityTable();
		  FlowLayout flowLayout1 = new FlowLayout();
		  GridBagLayout gridBagLayout1 = new GridBagLayout();

	    this.setLayout(gridBagLayout1);
	    panelParticepatingNe.setLayout(new GridBagLayout());
	    panelDomainValues.setLayout(new GridBagLayout());
	    panelLinkTraceMsg.setLayout(new GridBagLayout());
	    panelContinuityCheckMsg.setLayout(new GridBagLayout());
	    panelMAListBottom.setLayout(new GridBagLayout());
	    panelMipsListBottom.setLayout(new GridBagLayout());
	    panelDomainValuesButton.setLayout(new GridBagLayout());
	    panelMipsButtons.setLayout(new GridBagLayout());
	    panelButtons.setOpaque(false);
	    panelDomainValues.setOpaque(false);
	    panelDomainValuesButton.setOpaque(false);
	    panelMipsButtons.setOpaque(false);
	    panelButtons.setLayout(flowLayout1);
	    flowLayout1.setVgap(0);
	    flowLayout1.setHgap(4);
	    buttonNew.setEnabledOnReadOnly(false);
	    buttonRemove.setEnabledOnReadOnly(false);
	    buttonConfigure.setEnabledOnReadOnly(false);
	    buttonMaConfigure.setEnabledOnReadOnly(false);
	    buttonNew.setText(GlobalResources.getLocalString("MultiCFMDomainView.ButtonNewMA"));
	    buttonRemove.setText(GlobalResources.getLocalString("MultiCFMDomainView.ButtonDeleteMA"));
	    buttonConfigure.setText(GlobalResources.getLocalString("MultiCFMDomainView.ButtonConfig"));
	    buttonMaConfigure.setText(GlobalResources.getLocalString("MultiCFMDomainView.ButtonMaConfig"));
	    buttonConfigureMips.setText(GlobalResources.getLocalString("MultiCFMDomainView.ButtonMipsConfig"));
	    panelParticepatingNe.setTitle(GlobalResources.getLocalString("MultiCFMDomainView.Title.CFMDomain"));
	    panelLinkTraceMsg.setTitle(GlobalResources.getLocalString("MultiCFMDomainView.Title.LinkTraceMessage"));
	    panelContinuityCheckMsg.setTitle(GlobalResources.getLocalString("MultiCFMDomainView.Title.ContinuityCheckMessage"));
	    panelMAListBottom.setTitle(GlobalResources.getLocalString("MultiCFMDomainView.Title.AssociatedMAs"));
	    panelMipsListBottom.setTitle(GlobalResources.getLocalString("MultiCFMDomainView.TitleFormat.MIPs"));
	    labelParticepatingNe.setText(GlobalResources.getLocalString("MultiCFMDomainView.ParticipatingNEs"));
	    labelDomainName.setText(GlobalResources.getLocalString("MultiCFMDomainView.Name"));
	    labelDomainLevel.setText(GlobalResources.getLocalString("MultiCFMDomainView.Level"));
	    labelDomainLTMDest.setText(GlobalResources.getLocalString("MultiCFMDomainView.LTMDestAddress"));
	    labelLTMEthernetType.setText(GlobalResources.getLocalString("MultiCFMDomainView.EthernetType"));
	    labelDomainCCMDest.setText(GlobalResources.getLocalString("MultiCFMDomainView.CCMDestAddress"));
	    labelCCMEthernetType.setText(GlobalResources.getLocalString("MultiCFMDomainView.EthernetType"));
	    // The LTM destination and both Ethernet-type labels are locals that no method updates, so
	    // they keep "---".
	    valueLTMEthernetType.setText("---");
	    valueParticepatingNe.setText("---");
	    valueDomainName.setText("---");
	    valueCCMEthernetType.setText("---");
	    valueDomainCCMDest.setText("---");
	    valueDomainLevel.setText("---");
	    valueDomainLTMDest.setText("---");
	    valueParticepatingNe.setText("---");
	    // buttonMaConfigure opens the MA dialog in EDIT mode through its command string.
	    // buttonRemove uses a listener instead, because deletion needs a confirmation and
	    // background work.
	    buttonMaConfigure.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMMADialogContent:EDIT");
	    buttonRemove.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        buttonRemove_actionPerformed(e);
	      }
	    });
	    buttonConfigure.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMDomainDialogContent:EDIT");
	    // Unlike the other dialog commands, the MIP configure command ends with the class name and
	    // has no mode suffix.
	    buttonConfigureMips.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMDomainEditDialogContent");
	    panelParticepatingNe.add(labelDomainName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
	    panelParticepatingNe.add(valueDomainName, new GridBagConstraints(1, 0, 1, 1, 1, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelParticepatingNe.add(labelDomainLevel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
	    panelParticepatingNe.add(valueDomainLevel, new GridBagConstraints(1, 1, 1, 1, 1, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelParticepatingNe.add(labelParticepatingNe, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
	    panelParticepatingNe.add(valueParticepatingNe, new GridBagConstraints(1, 2, 2, 1, 1, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	    panelLinkTraceMsg.add(labelDomainLTMDest, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
	    panelLinkTraceMsg.add(valueDomainLTMDest, new GridBagConstraints(1, 0, 1, 1, 1, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelLinkTraceMsg.add(labelLTMEthernetType, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
	    panelLinkTraceMsg.add(valueLTMEthernetType, new GridBagConstraints(3, 0, 1, 1, 1, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelContinuityCheckMsg.add(labelDomainCCMDest, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
	    panelContinuityCheckMsg.add(valueDomainCCMDest, new GridBagConstraints(1, 0, 1, 1, 1, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    panelContinuityCheckMsg.add(labelCCMEthernetType, new GridBagConstraints(2, 0, 1, 1, 0.0,
	            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
	    panelContinuityCheckMsg.add(valueCCMEthernetType, new GridBagConstraints(3, 0, 1, 1, 1, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	    // Single selection means getSelectedCfmMA and the delete warning always refer to exactly
	    // one MA.
	    tableMAs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    jScrollPane1.setViewportView(tableMAs);
	    jScrollPane1.getViewport().setBackground(Color.white);
	    jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
	    
	    jScrollPane1Mips.setViewportView(tableMips);
	    jScrollPane1Mips.getViewport().setBackground(Color.white);
	    jScrollPane1Mips.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
	    // buttonConfigureMips sits right-aligned in its own panel, which is placed below the MIP
	    // scroll pane.
	    panelMipsButtons.add(buttonConfigureMips, new GridBagConstraints(4, 1, 1, 1, 1, 0.0,
	            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	    panelMipsListBottom.add(jScrollPane1Mips, new GridBagConstraints(0, 0, 4, 1, 1, 1,
	            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
	    panelMipsListBottom.add(panelMipsButtons, new GridBagConstraints(0, 5, 0, 0, 0.0, 0.0,
	            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
	    panelMAListBottom.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
	    panelMAListBottom.add(panelButtons, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
	            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
	    panelButtons.add(buttonNew, null);
	    panelButtons.add(buttonMaConfigure, null);
	    panelButtons.add(buttonRemove, null);
	    panelDomainValuesButton.add(buttonConfigure, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0,
	            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
	    panelDomainValues.add(panelParticepatingNe, new GridBagConstraints(0, 0, 1, 1, 1, 0.0,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
	    panelDomainValues.add(panelDomainValuesButton, new GridBagConstraints(0, 1, 1, 1, 1, 0.0,
	            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	    // Rows 0, 3 and 7 stack the domain values, the MIP list and the MA list top to bottom;
	    // rows without components take no height. Both lists have weighty 1 and share extra
	    // vertical space, while the values panel has weighty 0 and keeps its preferred height.
	    this.add(panelDomainValues, new GridBagConstraints(0, 0, 1, 1, 1, 0.0,
	        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(panelMipsListBottom, new GridBagConstraints(0, 3, 4, 2, 1, 1,
		        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
	    this.add(panelMAListBottom, new GridBagConstraints(0, 7, 2, 2, 1, 1.0,
	            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
	  }

	@Override
	public void setVersionSupport(MLSupport ver) {
		panelLinkTraceMsg.setVisible(false);
	    panelLinkTraceMsg.setSupport(1);
	    panelContinuityCheckMsg.setVisible(false);
	    panelContinuityCheckMsg.setSupport(1);
	}
	
	  /**
	   * The confirmation names the selected MA and reads getSelectedCfmMA() with no null check, so
	   * an MA must be selected when the button fires. The deletion work runs only if the user
	   * confirms.
	   */
	  public void buttonRemove_actionPerformed(ActionEvent e)
	  {
	    if(MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), 
	        MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainView.WarnMsgDeleteAll"), getSelectedCfmMA().getMAName())))
	    {
	      ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
	      processWindow.start(new Runnable() {
	        public void run() {
	          // The runnable reads the model and the selection again, because either can change
	          // between confirmation and execution, and returns silently if either is gone.
	          MultiCFMDomainModel thisModel = (MultiCFMDomainModel)getModel();
	          if(thisModel == null)
	            return;
	          ICFMMA cfmMA = getSelectedCfmMA();
	          if(cfmMA == null)
	            return;
	          CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
	          // Looks up the NEs that hold this MA within its parent domain and passes their count
	          // to the agent's refresh counter. A null result leaves the counter unchanged.
	          String[] allNEs = cfm.getNesExistMA(cfmMA.getDomainParent(),cfmMA);
	          if (allNEs != null) {
	        	  cfm.setNeToRefresh(allNEs.length);
	        	  for(int i=0;i< allNEs.length; i++) {}
	          }
	        }
	      }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	    }

	  }

}
