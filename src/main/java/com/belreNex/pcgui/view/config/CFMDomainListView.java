/*
 * Shows CFM maintenance domains or Y.1731 MEGs in one EntityTable, with buttons to create, edit,
 * delete and view statistics, plus an Ethernet OAM configuration group. The model's isY1731 flag
 * picks the layout. refreshFromModel applies that choice to the columns, sort column, group title,
 * button texts and visibility, then reloads the table data. setModelObject binds the data and
 * rebuilds the delete listener, which routes a click to domain removal or MEG removal. Each
 * removal asks for confirmation, then calls the network element's domain or MA set inside a
 * ProcessWindow and reports TL1 errors in a dialog.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.CFMDomainListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.CFMMAEditDialogContent;
import com.belreNex.pcgui.view.dialog.CFMMaStatsDialogContent;
import com.belreNex.pcgui.view.dialog.CFMStatsDialogContent;
import com.belreNex.pcgui.view.dialog.EthernetServiceOAMConfigDialogContent;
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
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

// //////////////////////////////////////////////////////////////////////////////
// //
// // Class for CFMDomain
// //
// //////////////////////////////////////////////////////////////////////////////
public class CFMDomainListView extends ConfigView
{
	/**
	 * Every column key starts with this prefix, so a key reads like
	 * "CFMDomainTable.CFMDomainName".
	 */
	private static final String TABLE_NAME = "CFMDomainTable"; //$NON-NLS-1$

	private static final String CFM_DOMAIN_NAME_COLUMN = TABLE_NAME+".CFMDomainName"; //$NON-NLS-1$
	private static final String CFM_DOMAIN_MIP_COLUMN = TABLE_NAME+".CFMMipListArray"; //$NON-NLS-1$
	private static final String CFM_DOMAIN_LEVEL_COLUMN = TABLE_NAME+".CFMDomainLevel"; //$NON-NLS-1$
	private static final String CFM_DOMAIN_AID_COLUMN = TABLE_NAME+".CFMDomainAID"; //$NON-NLS-1$
	private static final String MEG_AID_COLUMN = TABLE_NAME+".CfmMAAid"; //$NON-NLS-1$
	
	private static final String MEG_DOMAIN_NAME_COLUMN = TABLE_NAME+".MEGDomainName"; //$NON-NLS-1$
	private static final String MEG_NAME_COLUMN = TABLE_NAME+".StrMAName"; //$NON-NLS-1$
	private static final String MEG_VLAN_COLUMN = TABLE_NAME+".MAVlans"; //$NON-NLS-1$
	private static final String MEG_CCM_SEQNUM_COLUMN = TABLE_NAME+".MACCMSeqNum"; //$NON-NLS-1$
	private static final String MEG_FLCOUNT_COLUMN = TABLE_NAME+".MAFlCount"; //$NON-NLS-1$

	/**
	 * Compares with String.compareTo, which is case-sensitive, so "Zeta" sorts before "alpha".
	 * Both arguments are cast to ICFMDomain, so this comparator only fits the domain layout.
	 */
	private static final Comparator<Object> CFM_DOMAIN_NAME_COMPARATOR = 
			new Comparator<Object>() {
				public int compare(Object obj1, Object obj2) {
					return ((ICFMDomain)obj1).getCFMDomainName().toString().compareTo(
							((ICFMDomain)obj2).getCFMDomainName().toString());
				}
				
				@SuppressWarnings("unused")
				public boolean equals(Object obj){
					return false;
				}
	};
	
	/**
	 * Sorts MEG rows by the string form of their MA name, case-sensitively. It casts to ICFMMA, so
	 * it only fits the Y.1731 layout.
	 */
	private static final Comparator<Object> CFM_MA_NAME_COMPARATOR = 
			new Comparator<Object>() {
				public int compare(Object obj1, Object obj2) {
					return ((ICFMMA)obj1).getStrMAName().toString().compareTo(
							((ICFMMA)obj2).getStrMAName().toString());
				}
				
				@SuppressWarnings("unused")
				public boolean equals(Object obj){
					return false;
				}
	};
	
	/**
	 * Sorts MEG rows by the name of each row's parent domain. On TL1 7.3.0 and up,
	 * refreshFromModel inserts this column at index 1.
	 */
	private static final Comparator<Object> MEG_DOMAIN_NAME_COMPARATOR = 
			new Comparator<Object>() {
				public int compare(Object obj1, Object obj2) {
					return ((ICFMMA)obj1).getDomainParent().getCFMDomainName().toString().compareTo(
							((ICFMMA)obj2).getDomainParent().getCFMDomainName().toString());
				}
				
				@SuppressWarnings("unused")
				public boolean equals(Object obj){
					return false;
				}
	};
	
	/**
	 * Both layouts share this comparator. The type of the first argument alone picks the branch,
	 * so both arguments must be of the same kind. Domains compare by the string form of their AID,
	 * and MAs by getCfmMAAidName.
	 */
	private static final Comparator<Object> CFM_AID_COMPARATOR = 
		new Comparator<Object>() {
			public int compare(Object obj1, Object obj2) {
				if (obj1 instanceof ICFMDomain)
					return ((ICFMDomain)obj1).getCfmDomainAid().toString().compareTo(
							((ICFMDomain)obj2).getCfmDomainAid().toString());
				else
					return ((ICFMMA)obj1).getCfmMAAidName().compareTo(((ICFMMA)obj2).getCfmMAAidName());
			}
		
			@SuppressWarnings("unused")
			public boolean equals(Object obj){
				return false;
			}
	};

	
	
	/**
	 * Domain layout. The constructor sets it, and refreshFromModel sets it again when the model is
	 * not Y.1731. The level column has no comparator.
	 */
	private final static EntityTable.ColumnDescriptor columns[] = 
		{
			new EntityTable.ColumnDescriptor(CFM_DOMAIN_AID_COLUMN, 100,
					CFM_AID_COMPARATOR),
			new EntityTable.ColumnDescriptor(CFM_DOMAIN_NAME_COLUMN, 176,
					CFM_DOMAIN_NAME_COMPARATOR),
				new EntityTable.ColumnDescriptor(CFM_DOMAIN_LEVEL_COLUMN, 80),
		};
	
	/**
	 * Base MEG layout, with five columns in this order: level, MEG name, AID, VLANs, CCM sequence
	 * number. refreshFromModel extends it for newer TL1 versions.
	 */
	private final static EntityTable.ColumnDescriptor y1731Columns[] = 
		{
			new EntityTable.ColumnDescriptor(CFM_DOMAIN_LEVEL_COLUMN, 48),
			new EntityTable.ColumnDescriptor(MEG_NAME_COLUMN, 89,
					CFM_MA_NAME_COMPARATOR),
			new EntityTable.ColumnDescriptor(MEG_AID_COLUMN, 93,
					CFM_AID_COMPARATOR),
			new EntityTable.ColumnDescriptor(MEG_VLAN_COLUMN, 105),	
			new EntityTable.ColumnDescriptor(MEG_CCM_SEQNUM_COLUMN, 147)
		};
	
	private final DynamicButton buttonNew = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	/**
	 * Held so that setModelObject can detach the previous listener before adding a new one.
	 * Without that, every model change would add another listener, and one click would start
	 * several deletions.
	 */
	private ActionListener buttonRemoveListener;
	private final DynamicButton buttonEdit = new DynamicButton();
	private final DynamicButton buttonLevelStatistics = new DynamicButton();
	private final DynamicButton buttonMEGStatistics = new DynamicButton();
	
	private final EntityTable table = new EntityTable();

	final GroupPanel panelGroupTable = new GroupPanel();

	// Configure Eth OAM Group
	final GroupPanel panelGroupConfig = new GroupPanel();
	/**
	 * Filled in refreshFromModel with the localized OAM setting, and only when the product
	 * supports Y.1731.
	 */
	private final DialogPlainLabel valueConfigEthOAM = new DialogPlainLabel();
	private final DynamicButton buttonConfig = new DynamicButton();
	
	
	// //////////////////////////////////////////////////////////////////////////
	//
	// Construction
	//
	// //////////////////////////////////////////////////////////////////////////

	public CFMDomainListView()
	{
		// If jbInit throws, the exception is only printed, so the view is still built, possibly
		// with partial layout. The domain columns stay in use until refreshFromModel picks the
		// real layout.
		super(ConfigViewTypeSpecifier.CFM_DOMAIN_LIST);
		try
		{
			jbInit();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		table.setColumns(columns);
	}
	
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// Casting null yields null, so a null model clears the table data. thisModel is captured
		// by the listener below, which reads isY1731 when the button is clicked, not when the
		// model is set.
		final CFMDomainListModel thisModel = (CFMDomainListModel) model;


		table.setEntityTableData(model == null ? null : thisModel.getTableData());
		table.refresh();
		table.repaint();

		// change the remove button for y.1731 supported models
		if (buttonRemoveListener != null)
			buttonRemove.removeActionListener(buttonRemoveListener);
		// Both the DLT CFM and DLT CFMMA commands are passed to the permission check, because the
		// same button deletes either domains or MEGs depending on the layout.
		buttonRemoveListener = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFM),
						Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFMMA)))
				{
					if(thisModel.isY1731())
						buttonRemoveMeg_actionPerformed(e);
					else
						buttonRemove_actionPerformed(e);
				}
			}
		};
		buttonRemove.addActionListener(buttonRemoveListener);
	}

	/**
	 * Each component gets the raw support level. It becomes visible only when that level is
	 * exactly 3, and any other value hides it.
	 */
	public void setVersionSupport(MLSupport support)
	{
		this.panelGroupConfig.setSupport(support.getCFMT1731Support());
		this.panelGroupConfig.setVisible(support.getCFMT1731Support() == 3);
		
		this.buttonLevelStatistics.setSupport(support.getCFMStatisticsSupport());
		this.buttonLevelStatistics.setVisible(support.getCFMStatisticsSupport() == 3);
		this.buttonMEGStatistics.setSupport(support.getCFMStatisticsSupport());
		this.buttonMEGStatistics.setVisible(support.getCFMStatisticsSupport() == 3);
	}
	
	public void refreshFromModel()
	{
		super.refreshFromModel();
		
		if (model == null)
			return;

		// This local shadows the inherited field. The cast is safe here because the null case
		// returned just above.
		CFMDomainListModel model = (CFMDomainListModel)this.model;
		
		if(model.isY1731()){
			table.setColumns(y1731Columns);

			// Resets to the base columns, then inserts the domain-name column at index 1. Worked
			// example: after the insert, the order is level, domain, MEG name, AID, VLANs, CCM
			// seq, so index 5 passed to editColumnsWithIndex is the CCM sequence column, and it
			// gets the MEG_FLCOUNT_COLUMN descriptor.
			if (model.getIProductSupport().isTl1VerSupport_7_3_0andUp()) {
				table.setColumns(y1731Columns);
				table.addColumnWithIndex(new EntityTable.ColumnDescriptor[]{
						new EntityTable.ColumnDescriptor(MEG_DOMAIN_NAME_COLUMN,
						98, MEG_DOMAIN_NAME_COMPARATOR)
				}, new int[]{1});

				table.editColumnsWithIndex(new EntityTable.ColumnDescriptor[]{
						new EntityTable.ColumnDescriptor(MEG_FLCOUNT_COLUMN, 147)
				}, new int[]{5});
			}
			// Default sort for MEGs is by AID. CFM_AID_COMPARATOR takes its ICFMMA branch here.
			table.setDefaultSortingColumn(MEG_AID_COLUMN);
			table.repaint();

			panelGroupTable.setTitle(GlobalResources.getLocalString("CFMDomainListView.PanelGroupTable.MEGs"));
			buttonEdit.setVisible(true);
			// Below TL1 7.1.2 the MEG statistics button is left as setVersionSupport set it. Only
			// newer versions tie its visibility to the layout.
			if (model.getIProductSupport().isTl1VerSupport_7_1_2andUp())
				buttonMEGStatistics.setVisible(true);
		}else{
			table.setColumns(columns);

			table.setDefaultSortingColumn(CFM_DOMAIN_AID_COLUMN);
			table.repaint();
			
			panelGroupTable.setTitle(GlobalResources.getLocalString("CFMDomainListView.PanelGroupTable.Domains"));
			buttonEdit.setVisible(false);
			if (model.getIProductSupport().isTl1VerSupport_7_1_2andUp())
				buttonMEGStatistics.setVisible(false);
		}
		
		// The New button takes its text, TL1 commands and action command from the model, so one
		// button creates either domains or MEGs.
		buttonNew.setText(model.getStringNewButton());
		buttonRemove.setText(model.getStringRemoveButton());
		buttonNew.setTl1Commands(model.getTl1ActionCommand());
		buttonNew.setActionCommand(model.getNewButtonActionCommand());

		// The data is reloaded after the columns change, so the rows are laid out under the new
		// column set.
		table.setEntityTableData(model.getTableData());
		table.refresh();
		table.repaint();

		// Enable the table selection listener
		ListSelectionListener tableSelectionListener = 
			new ListSelectionListener() {
			// Events are skipped while the selection is still adjusting or when nothing is
			// selected. After that, the selection is checked again on the event thread, and Remove
			// is disabled if it has become empty by then.
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0){
					return;
				}
				SwingUtilities.invokeLater(new Runnable(){

					public void run() {
						if (table.getSelectedEntities().length == 0) {
							buttonRemove.setEnabled(false);
							return;
						}
					}
				});

			}
		};

		table.getSelectionModel().addListSelectionListener(tableSelectionListener);

		// The OAM label is written only for Y.1731-capable products. Otherwise it keeps its
		// previous text.
		if(model.isSupported(SupportItem.Y1731)){
			valueConfigEthOAM.setText(GlobalResources.getLocalString(model.getEthOam()));
		}
	}

	public IAgentEntity[] getSelectedEntities(){
		return table.getSelectedEntities();
	}
	
	public ICFMDomain getSelectedCFMDomain(){
		// The instanceof check makes this return null in the MEG layout, because the rows there
		// are not domains.
		if (table.getSelectedEntities().length > 0 && table.getSelectedEntities()[0] instanceof  ICFMDomain)
			return (ICFMDomain) table.getSelectedEntities()[0];
		return null;
	}
	
	public ICFMMA getSelectedCFMMA(){
		// The first selected row is cast without a type check, so this is only valid while the
		// table holds MA rows. It returns null when nothing is selected.
		if (table.getSelectedEntities().length > 0)
			return (ICFMMA) table.getSelectedEntities()[0];
		return null;
	}
	
	// //////////////////////////////////////////////////////////////////////////
	//
	// Initialization
	//
	// //////////////////////////////////////////////////////////////////////////

	private void jbInit() throws Exception
	{
		// These containers exist only for layout. The view holds no reference to them after
		// initialization.
		JPanel		panelSysConfiguration = new JPanel();
		JPanel		panelSysConfigButtons = new JPanel();
		JPanel		panelButtons = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		DialogBoldLabel labelConfigEthOAM = new DialogBoldLabel(
				GlobalResources.getLocalString("CFMDomainListView.Label.ethOam"));


		// Outer grid: the OAM config group is in row 0, the table group in row 1 (the only one
		// with vertical weight, so it takes spare height), and the buttons in row 2, column 1,
		// anchored to the right.
		setLayout(gridBagLayout1);

		panelGroupConfig.setOpaque(false);
		panelGroupConfig.setLayout(new GridBagLayout());

		panelGroupTable.setOpaque(false);
		panelGroupTable.setLayout(new GridBagLayout());

		panelSysConfiguration.setOpaque(false);
		panelSysConfiguration.setLayout(new GridBagLayout());

		panelSysConfigButtons.setOpaque(false);
		panelSysConfigButtons.setLayout(new FlowLayout());
		
		panelGroupConfig.setTitle(GlobalResources.getLocalString("CFMDomainListView.PanelGroupConfig"));

		buttonConfig.setText(GlobalResources.getLocalString("CFMDomainListView.ButtonConfigure"));
		
		buttonLevelStatistics.setText(GlobalResources.getLocalString("CFMDomainListView.ButtonLevelStatistics"));
		buttonMEGStatistics.setText(GlobalResources.getLocalString("CFMDomainListView.ButtonMEGStatistics"));
		
		panelSysConfiguration.add(labelConfigEthOAM, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		panelSysConfiguration.add(this.valueConfigEthOAM, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 0), 0, 0));

		panelSysConfigButtons.add(this.buttonConfig);

		flowLayout1.setVgap(0);
		flowLayout1.setHgap(1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);

		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		// Sets the scroll pane's preferred size. Because the table group fills with weight 1.0, it
		// can grow past this size.
		jScrollPane1.setPreferredSize(new Dimension(452, 291));

		panelGroupTable.add(jScrollPane1,
				new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		
		panelGroupConfig.add(panelSysConfiguration, new GridBagConstraints(0, 0, 6, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The Configure button sits at row 3 with full weights and a SOUTHEAST anchor, so it is
		// pushed to the lower right of the group.
		panelGroupConfig.add(panelSysConfigButtons, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		
		add(panelGroupConfig, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));

		add(panelGroupTable, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		
		// An internal width padding of 160 gives the button row extra width beyond its preferred
		// size.
		add(panelButtons, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 160, 0));
		
		buttonNew.setText(GlobalResources.getLocalString("CFMDomainListView.ButtonNew"));
		buttonRemove.setText(GlobalResources.getLocalString("CFMDomainListView.ButtonDelete"));

		panelButtons.add(buttonNew);
		panelButtons.add(buttonEdit);
		panelButtons.add(buttonRemove);
		panelButtons.add(buttonLevelStatistics);
		panelButtons.add(buttonMEGStatistics);
		buttonEdit.setText(GlobalResources.getLocalString("CFMDomainListView.Button.EditMEG"));
		
		// With single selection, index 0 of getSelectedEntities is the one selected row that the
		// selection helpers and delete actions read. Renderers are registered by column key, so
		// the MEG renderers stay idle while the domain layout is shown.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setColumnRenderer(CFMDomainListView.MEG_VLAN_COLUMN, new VlansPerNeRenderer());
		table.setColumnRenderer(CFMDomainListView.MEG_NAME_COLUMN, new CoulumnsToolTipRenderer());
		table.setColumnRenderer(CFMDomainListView.MEG_CCM_SEQNUM_COLUMN, new CCMSeqNumRenderer());
		table.setColumnRenderer(CFMDomainListView.MEG_FLCOUNT_COLUMN, new FlCountRenderer());
		jScrollPane1.setViewportView(table);
	}

    /**
     * Builds the label for the confirmation message. For AID "A-1" with name "d1" the text is "A-1
     * (d1)". A null or blank name leaves just "A-1". This expects a domain to be selected, because
     * selectedDomain is dereferenced without a null check.
     */
    public void buttonRemove_actionPerformed(ActionEvent e){
    	ICFMDomain selectedDomain = getSelectedCFMDomain();
    	String temp = selectedDomain.getCFMDomainName();
    	StringBuilder domainAid = new StringBuilder(selectedDomain.getCfmDomainAidName());
    	if ((temp != null) && (!("".equals(temp.trim())))) {
    		domainAid.append(" (").append(temp).append(")");
    	}
    	String warning = MessageFormat.format(
    			GlobalResources.getLocalString("CFMDomainListView.WarnMsgDeleteAll"),
    				domainAid.toString());
    	
		// Nothing happens unless the user confirms the warning. The delete itself runs inside the
		// ProcessWindow's runnable.
		if(MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), warning)){
			ProcessWindow processWindow=new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
			processWindow.start(new Runnable(){

				public void run() {
					// The model and selection are read again inside the runnable, and a null value
					// returns silently.
					CFMDomainListModel thisModel = (CFMDomainListModel) getModel();
					if (thisModel == null)
						return;
					ICFMDomain domain = getSelectedCFMDomain();
					if (domain == null){
						return;
					}
					try {
						thisModel.getMetaLightNE().getICFMDomainSet().deleteCFMDomain(domain);
					} catch (TL1ErrorException e1) {
						// A TL1 error shows only its description. Any other exception is printed
						// and passed to ExcHandler, so neither kind escapes the runnable.
						MessageDialog.showErrorDialog(e1.getTL1Error().getDescription());
					}  catch (Exception e1) {
						e1.printStackTrace();
						new ExcHandler().handle(e1);
					}
				}
				
			},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

		}

	}
    
    public void buttonRemoveMeg_actionPerformed(ActionEvent e){
    	
    	final CFMDomainListModel thisModel = (CFMDomainListModel)model;
    	// Deletion is refused while MEPs still use this MEG. A null or empty string from the model
    	// means none, and the error dialog names the MEG and the MEPs it lists.
    	String meps = thisModel.getMepAssignedToPort((CFMAid) this.getSelectedCFMMA().getCfmMAAid());
       	
    	if ((meps != null) && (!meps.isEmpty())) {
    		MessageDialog.showErrorDialog(
    				MessageFormat.format(GlobalResources.getLocalString("CFMDomainListView.DeleteCfmMEPDialogContent.ErrorMsg"),
    						this.getSelectedCFMMA().getStrMAName(), meps));
    			return;
    	}
    	
    	if(MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), MessageFormat
				.format(GlobalResources.getLocalString("CFMDomainListView.MEG.WarnMsgDeleteAll"),
						 this.getSelectedCFMMA().getStrMAName()))){

			ProcessWindow processWindow=new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
			processWindow.start(new Runnable(){

				public void run() {
					CFMDomainListModel thisModel = (CFMDomainListModel) getModel();
					if (thisModel == null)
						return;
					ICFMDomain domain = getSelectedCFMMA().getDomainParent();
					ICFMMA ma = getSelectedCFMMA();
					if((domain == null) || (ma == null)){
						return;
					}
					try {
						// When this MA is the last one on its domain, it is deleted with false and
						// then its parent domain is deleted too. Otherwise only the MA is deleted,
						// with true.
						if(!thisModel.isLastMaOnDomain(ma)){
							thisModel.getMetaLightNE().getICFMMASet().deleteCfmMA(ma.getAid(), true);
						}else{
							thisModel.getMetaLightNE().getICFMMASet().deleteCfmMA(ma.getAid(), false);
							thisModel.getMetaLightNE().getICFMDomainSet().deleteCFMDomain(domain);
						}
					} catch (TL1ErrorException e1) {
						// TL1 errors show getErrorDescription here. Other exceptions go to
						// ExcHandler without being printed first.
						MessageDialog.showErrorDialog(e1.getTL1Error().getErrorDescription());
					}  catch (Exception e1) {
						new ExcHandler().handle(e1);
					}
				}
				
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}

    
   /**
    * Turns an "&"-joined VLAN string into a comma list: "10&20&30" becomes "10, 20, 30". The
    * tooltip gets the same text.
    */
   class VlansPerNeRenderer extends DefaultTableCellRenderer {

		
		public void setValue(Object value) {
			
			this.setText(toString(value));
			this.setToolTipText(toString(value));
		}
		
		private String toString(Object value){
			StringBuffer buff = new StringBuffer();
			if(value != null){
				if(value instanceof String){
					// split on an empty string returns one empty element, so buff becomes ", ",
					// and trimming the last two characters gives "".
					String[] vids = ((String)value).split("&");
					if(vids != null){
						for(int i = 0; i < vids.length; i++){
							buff.append(vids[i] + ", ");
						}
					}
				}
				// The final ", " is removed. A null or non-String value never fills buff, so it
				// falls through to "".
				if(buff.length() != 0)
					return buff.toString().substring(0,buff.toString().length() - 2);
			}
			return "";
		}
	}
   
   class CoulumnsToolTipRenderer extends DefaultTableCellRenderer {

		
		/**
		 * A leading space is added to both the text and the tooltip. A null value gets empty text
		 * and a one-space tooltip.
		 */
		public void setValue(Object value) {
			
			if (value == null){
				this.setText("");
				this.setToolTipText(" ");
				return;
			}
			this.setText(" "+value);
			this.setToolTipText(" "+value);
		}		
	}
	/**
	 * The title format is chosen by product support for Y.1731, not by the model's current isY1731
	 * layout. With no model, the title is empty.
	 */
	@Override
	public MessageFormat getTitleFormat() {
		
		if(model == null)
			return new MessageFormat("");
		if(model.getIProductSupport().isSupported(SupportItem.Y1731))
			return new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.Y1731.TitleFormat"));
		return new MessageFormat(GlobalResources.getLocalString("CFMDomainListView.TitleFormat"));
	}
   
   
	class CCMSeqNumRenderer extends DefaultTableCellRenderer {


		/**
		 * A non-null value is cast to BoolYN. YES shows the localized yes text, and any other
		 * value shows no.
		 */
		public void setValue(Object value) {

			if (value == null){
				this.setText("");
				return;
			}else{
				this.setText((BoolYN.YES.equals((BoolYN)value))?
						GlobalResources.getLocalString("MEGView.CCM.Yes"):GlobalResources.getLocalString("MEGView.CCM.No"));
			}
		}
	}
	
	class FlCountRenderer extends DefaultTableCellRenderer {


		/**
		 * Shows the value's toString as-is, and null shows empty text.
		 */
		public void setValue(Object value) {

			if (value == null){
				this.setText("");
				return;
			}else{
				this.setText(value.toString());
			}
		}



	}
	/**
	 * The four selection-driven buttons are enabled only while the table has a selection.
	 * Configure stays enabled even when the entity is disabled, and Edit and Configure carry the
	 * TL1 commands of the dialogs they open. The statistics buttons get no TL1 commands here.
	 */
	public void initButtonsActions(){
		buttonRemove.setEntityTable(table);
		buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);

		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);

		buttonLevelStatistics.setEntityTable(table);
		buttonLevelStatistics.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		
		buttonMEGStatistics.setEntityTable(table);
		buttonMEGStatistics.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		
		// Config eoam and edit
		this.buttonConfig.setEnabledWhenEntityDisabled(true);
		this.buttonConfig.setDialogToInvoke(EthernetServiceOAMConfigDialogContent.class);
		this.buttonConfig.setTl1Commands(EthernetServiceOAMConfigDialogContent.getTl1Command());
		buttonEdit.setDialogToInvoke(CFMMAEditDialogContent.class);
		buttonEdit.setTl1Commands(CFMMAEditDialogContent.getTl1Command());
		
		this.buttonLevelStatistics.setDialogToInvoke(CFMStatsDialogContent.class);
		
		this.buttonMEGStatistics.setDialogToInvoke(CFMMaStatsDialogContent.class);
		
	}
}
