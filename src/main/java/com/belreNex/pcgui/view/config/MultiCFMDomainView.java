/*
 * Shows one CFM domain: a header with its name, level and participating NEs, a table of MIPs per
 * NE, and a table of the domain's maintenance associations with New, Configure and Remove buttons.
 * jbInit builds the widgets once, from the constructor. setModelObject and refreshFromModel then
 * pull data from a MultiCFMDomainModel into the labels and both tables. Most buttons carry action
 * command strings that name a dialog. The Remove button instead asks for confirmation itself and
 * hands its work to a ProcessWindow. The getSelected methods expose the current table selections
 * and the model's domain to other code.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.pcgui.LogicalTreeManager;
import com.belreNex.metalight.CFMMIPs;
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
import com.belreNex.pcgui.model.config.MultiCFMDomainModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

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

/**
 * Represents a view for displaying the CFM configuration/status.
 * It contains information about CFM Domains, their associated Maintenance
 * Associations and the CFM MIPs (Maintenance association Intermediate points)
 * 
 */
public class MultiCFMDomainView extends ConfigView {

	/**
	 * Column keys are the table name plus a field, e.g. "MAListTable.MAName". The constructor
	 * reuses the same constants for renderers and the default sort column, so each key must match
	 * its descriptor.
	 */
	private final static String MA_TABLE_NAME = "MAListTable";
	private final static String CFM_MA_INTERVAL_COLUMN = MA_TABLE_NAME + ".AssociatedCCMIntervalToNE";
	private static final String CFM_MA_NAME_COLUMN = MA_TABLE_NAME + ".MAName";
	private final static String CFM_MA_VLANS_COLUMN = MA_TABLE_NAME + ".AssociatedVlanToNE";
	
	private final static String MIP_TABLE_NAME = "CFMMIPsTable";
	private final static String CFM_NE_COLUMN = MIP_TABLE_NAME + ".NE";
	private final static String CFM_ALL_PORTS_COLUMN = MIP_TABLE_NAME + ".AllPorts";
	
	/**
	 * Orders MAs by name with String.compareTo, e.g. "MA-A" before "MA-B". If either name is null
	 * it returns -1 whichever argument is null. Both arguments are cast to ICFMMA, so the column
	 * it sorts must hold only ICFMMA entities.
	 */
	private static final Comparator<Object> MA_COMPARATOR = new Comparator<Object>() {
		@Override
		public int compare(Object o1, Object o2) {
			if (((ICFMMA) o1).getMAName() != null && ((ICFMMA) o2).getMAName() != null) 
				return ((ICFMMA) o1).getMAName().compareTo(((ICFMMA) o2).getMAName());
			else
				return -1;
		}

		// Returns false for every object, this comparator included.
		@Override
		public boolean equals(Object obj) {
			return false;
		}
	};
	

	/**
	 * The MIP table has two columns, NE and all ports; the ports column is drawn by
	 * PortsPerNeRenderer, set in the constructor.
	 */
	private static final EntityTable.ColumnDescriptor[] columns_mips = {
		new EntityTable.ColumnDescriptor(CFM_NE_COLUMN,176), 
		new EntityTable.ColumnDescriptor(CFM_ALL_PORTS_COLUMN,410)
		};
	
	/**
	 * These two panels are fields rather than jbInit locals because setVersionSupport hides them
	 * after construction.
	 */
	private final GroupPanel panelLinkTraceMsg = new GroupPanel();
	private final GroupPanel panelContinuityCheckMsg = new GroupPanel();
	
	private final DynamicButton buttonNew = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonConfigure = new DynamicButton();
	private final DynamicButton buttonMaConfigure = new DynamicButton();
	private final DynamicButton buttonConfigureMips = new DynamicButton();

	/**
	 * Value labels start as "---" from jbInit and are overwritten by setModelObject and
	 * refreshFromModel.
	 */
	private final ValueLabel valueParticepatingNe = new ValueLabel();
	private final ValueLabel valueDomainName = new ValueLabel();
	private final ValueLabel valueDomainLevel = new ValueLabel();
	
	/**
	 * Although placed under the CCM destination label, this shows model.getMACCMInterval(), or an
	 * empty string when that is null.
	 */
	private final ValueLabel valueDomainCCMDest = new ValueLabel();
	
	private final EntityTable tableMAs = new EntityTable();
	private final EntityTable tableMips = new EntityTable();
	
	/**
	 * Only the name column carries a comparator (MA_COMPARATOR), and the constructor also makes it
	 * the default sort column.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(CFM_MA_NAME_COLUMN, 93, MA_COMPARATOR),
		new EntityTable.ColumnDescriptor(CFM_MA_VLANS_COLUMN,295),
		new EntityTable.ColumnDescriptor(CFM_MA_INTERVAL_COLUMN,199)
		};
	
	/**
	 * Creates a new MultiCFMDomainView
	 */
	public MultiCFMDomainView() {
		super(ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_DOMAIN);
		// If jbInit throws, the stack trace is printed and the setColumns calls are skipped, but
		// construction still goes on with the button and renderer setup below.
		try {
			jbInit();
			tableMAs.setColumns( columns );	
			tableMAs.setDefaultSortingColumn(CFM_MA_NAME_COLUMN);
			tableMips.setColumns(columns_mips);
		} catch (Exception e) {
			e.printStackTrace();
		}
		buttonMaConfigure.setEnabled(false);
		buttonNew.setEnabledOnReadOnly(false);
		
		// Remove and MA Configure are both linked to tableMAs with the same criterion and flags,
		// so they follow the MA table in the same way; Configure and Configure MIPs get no table
		// link.
		buttonRemove.setEntityTable( tableMAs );
		buttonRemove.setEnableCriterion( 1 );
		buttonRemove.setEnabledWhenEntityDisabled( false );
		buttonRemove.setEnabledOnReadOnly(false);
		
		buttonMaConfigure.setEntityTable( tableMAs );
		buttonMaConfigure.setEnableCriterion( 1 );
		buttonMaConfigure.setEnabledWhenEntityDisabled( false );
		buttonMaConfigure.setEnabledOnReadOnly(false);
		
		buttonConfigure.setEnabledWhenEntityDisabled( false );
		buttonConfigure.setEnabledOnReadOnly(false);
		
		buttonConfigureMips.setEnabledWhenEntityDisabled( false );
		buttonConfigureMips.setEnabledOnReadOnly(false);
		
		// Renderers are keyed by the same column constants used in the descriptors.
		tableMAs.setColumnRenderer(CFM_MA_VLANS_COLUMN, new VlansPerNeRenderer());
		tableMAs.setColumnRenderer(CFM_MA_NAME_COLUMN, new MaNameRenderer());
		tableMAs.setColumnRenderer(CFM_MA_INTERVAL_COLUMN, new CCMIntervalPerNeRenderer());
		
		tableMips.setColumnRenderer(CFM_ALL_PORTS_COLUMN, new PortsPerNeRenderer());
	}
	
	/**
	 * Sets the view values from the model
	 */
	public void refreshFromModel() {
		// The superclass refresh runs first; a null model then leaves labels and tables as they
		// were.
		super.refreshFromModel();
		final MultiCFMDomainModel model = (MultiCFMDomainModel)getModel();
		if( model == null )
			return;
		// The domain name is substituted into the localized title pattern first, then passed
		// through quotePattern, and the result is stored as the inherited titleFormat, so the
		// title holds this name until the next refresh.
		titleFormat = new MessageFormat(CFMMaModel.quotePattern(MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainView.TitleFormat"), model.getCFMDomainName())));
		// The model is refreshed before its table data and values are read, so tables and labels
		// show the refreshed state.
		if( model != null ) model.refresh();
		tableMAs.setEntityTableData(model == null ? null : model.getTableData() );
		tableMAs.refresh();
		tableMips.setEntityTableData(model == null ? null : model.getTableDataMips() );
		tableMips.refresh();
		tableMips.repaint();
		
		valueDomainName.setText(model.getCFMDomainName() );
		valueDomainCCMDest.setText(model.getMACCMInterval() == null ? "" : model.getMACCMInterval());
		valueDomainLevel.setText(model.getCFMDomainLevel());
		// Participating NEs are joined by getParticepateNes, e.g. {"NE1","NE2"} becomes "NE1,
		// NE2".
		valueParticepatingNe.setText(getParticepateNes(model.getCFMDomainParticepating()));	
	}
	
	/**
	 * Sets the model object that this view reflects
	 * @param model - the corresponding <code>ConfigScreenModel</code> object. 
	 */
	public void setModelObject(ConfigScreenModel model) {
		// The superclass call comes first; a model that is not a MultiCFMDomainModel throws
		// ClassCastException on the next line.
		super.setModelObject(model);
        final MultiCFMDomainModel thisModel = (MultiCFMDomainModel)model;
        if( thisModel != null ){
            thisModel.refresh();
            // Selection is cleared before new data goes in, so no MA row picked under the previous
            // model stays selected. Unlike refreshFromModel, tableMAs.refresh() is not called
            // here.
            tableMAs.clearSelection();

            tableMAs.setEntityTableData(model == null ? null : thisModel.getTableData() );
            tableMips.setEntityTableData(model == null ? null : ((MultiCFMDomainModel)model).getTableDataMips() );
            tableMips.refresh();
            tableMips.repaint();
            
            valueDomainName.setText(thisModel.getCFMDomainName() );
            valueDomainCCMDest.setText(thisModel.getMACCMInterval()== null ? "" : thisModel.getMACCMInterval());
            valueDomainLevel.setText(thisModel.getCFMDomainLevel());
            valueParticepatingNe.setText(getParticepateNes(thisModel.getCFMDomainParticepating()));
            
            // The agent returned by MultiAgentManager is cast to CFMMultiAgent.
            CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();	
            // Chooses the New button's command: if the agent reports the MA limit reached on all
            // NEs for this domain, the button gets the showerror key; otherwise it opens
            // MultiCFMMADialogContent in ADD mode. This check runs only when a model is set;
            // refreshFromModel does not redo it.
            buttonNew.setActionCommand(cfm.isMAReachLimitAllNE(((MultiCFMDomainModel)model).getCFMDomain()) ?
            		"showerror:MultiCFMDomainView.ErrorMSG.TooManyEntries" : 
            			"invokedialog:com.belreNex.pcgui.view.dialog.MultiCFMMADialogContent:ADD");

        }
    }
	
	/**
	 * converts the list of participating NEs to a comma separated string
	 * @param nes names of the participating NEs
	 * @return String of NE names 
	 */
	private String getParticepateNes(String[] nes) {
		// Null gives "" and an empty array also gives "". A separator goes before every element
		// but the first, so {"A","B","C"} yields "A, B, C".
		if(nes != null){
			StringBuffer buf = new StringBuffer();
			for(int i=0; i<nes.length; i++) {
				if(i != 0){
					buf.append(", ");
				}
				buf.append(nes[i]);
			}
			
			if(buf.length() > 0){
				// The substring spans the whole length, so this returns the joined text unchanged.
				return buf.toString().substring(0, buf.toString().length());
			}else{
				return "";
			}
		}else{
			return "";
		}
	}
	
	/**
	 * Needs a model to be set: with none, thisModel is null and getCFMDomain throws
	 * NullPointerException.
	 */
	public ICFMDomain getSelectedCFMDomain(){
		final MultiCFMDomainModel thisModel = (MultiCFMDomainModel)getModel();
		return thisModel.getCFMDomain();
	}
	
	public IAgentEntity[] getSelectedMipsEntities() {
		return tableMips.getSelectedEntities();
	}
	
	/**
	 * Returns the first selected MIP row cast to CFMMIPs, or null when nothing is selected; rows
	 * in tableMips must therefore be CFMMIPs.
	 */
	public CFMMIPs getSelectedCFMPortMIP() {
		if(getSelectedMipsEntities().length > 0)
			return (CFMMIPs) (getSelectedMipsEntities()[0]);
		else
			return null;
	}
	
	/**
	 * retrieves the entities selected in the MA table
	 * @return the selected MA entities
	 */
	public IAgentEntity[] getSelectedEntities() {
		return tableMAs.getSelectedEntities();
	}
	
	/**
	 * tableMAs is in single-selection mode (set in jbInit), so element 0 is the only selected MA;
	 * null is returned when none is selected.
	 */
	public ICFMMA getSelectedCfmMA() {
		if( getSelectedEntities() != null && 
				getSelectedEntities().length > 0)
			return (ICFMMA) tableMAs.getSelectedEntities()[0];
		else
			return null;
	}

	/**
	 * creates the contents
	 */
    private void jbInit() throws Exception {
        // Every container here is local except the two message-group panels, which are fields so
        // setVersionSupport can reach them.
        final GroupPanel panelParticepatingNe = new GroupPanel();
        final GroupPanel panelMAListBottom = new GroupPanel();
        final GroupPanel panelMipsListBottom = new GroupPanel();
        final JPanel panelDomainValues = new JPanel();
        final JPanel panelDomainValuesButton = new JPanel();
        final JPanel panelButtons = new JPanel();
        final JPanel panelMipsButtons = new JPanel();
        
        final FieldLabel labelParticepatingNe = new FieldLabel();
        final FieldLabel labelDomainName = new FieldLabel();
        final FieldLabel labelDomainLevel = new FieldLabel();
        final FieldLabel labelDomainLTMDest = new FieldLabel();
        final ValueLabel valueDomainLTMDest = new ValueLabel();
        final FieldLabel labelLTMEthernetType = new FieldLabel();
        final ValueLabel valueLTMEthernetType = new ValueLabel();
        
        final FieldLabel labelDomainCCMDest = new FieldLabel();
        final FieldLabel labelCCMEthernetType = new FieldLabel();
        final ValueLabel valueCCMEthernetType = new ValueLabel();

        // Both tables sit in scroll panes made by the EntityTable factory and are attached to them
        // further down.
        final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        final JScrollPane jScrollPane1Mips = EntityTable.createScrollPaneForEntityTable();

        final FlowLayout flowLayout1 = new FlowLayout();
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        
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
        
        // Initial placeholders. valueDomainLTMDest, valueLTMEthernetType and valueCCMEthernetType
        // are locals, so no other method updates them and they keep "---".
        valueLTMEthernetType.setText("---");
        valueParticepatingNe.setText("---");
        valueDomainName.setText("---");
        valueCCMEthernetType.setText("---");
 		valueDomainCCMDest.setText("---");
        valueDomainLevel.setText("---");
        
        valueDomainLTMDest.setText("---");
        valueParticepatingNe.setText("---");
		
		// Command strings take the form invokedialog:class[:mode]. MA Configure opens the same
		// dialog class as New but in EDIT mode. Remove uses a listener instead of a command string
		// because it confirms and runs its work itself.
		buttonMaConfigure.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.MultiCFMMADialogContent:EDIT");
		buttonRemove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonRemove_actionPerformed(e);
			}
		});
		// Configure edits the domain through MultiCFMDomainDialogContent. Configure MIPs names
		// MultiCFMDomainEditDialogContent and passes no mode.
		buttonConfigure.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.MultiCFMDomainDialogContent:EDIT");
		buttonConfigureMips.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.MultiCFMDomainEditDialogContent");
		
		// Header grid: labels sit in column 0 with a 19-pixel left inset, and values sit in column
		// 1 with weightx 1.
		panelParticepatingNe.add(labelDomainName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelParticepatingNe.add(valueDomainName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		//second row
		panelParticepatingNe.add(labelDomainLevel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelParticepatingNe.add(valueDomainLevel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		//third row
		panelParticepatingNe.add(labelParticepatingNe, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		// The participating-NE value spans two columns and fills horizontally, so a long
		// comma-joined list gets the full width.
		panelParticepatingNe.add(valueParticepatingNe, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		
		//first row
		panelLinkTraceMsg.add(labelDomainLTMDest, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelLinkTraceMsg.add(valueDomainLTMDest, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelLinkTraceMsg.add(labelLTMEthernetType, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelLinkTraceMsg.add(valueLTMEthernetType, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		
	    panelContinuityCheckMsg.add(labelDomainCCMDest, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelContinuityCheckMsg.add(valueDomainCCMDest, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelContinuityCheckMsg.add(labelCCMEthernetType, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelContinuityCheckMsg.add(valueCCMEthernetType, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		// Single selection is what getSelectedCfmMA relies on when it takes element 0.
		tableMAs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(tableMAs);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		
		jScrollPane1Mips.setViewportView(tableMips);
		jScrollPane1Mips.getViewport().setBackground(Color.white);
		jScrollPane1Mips.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		
		// gridx 4 with weightx 1 and an EAST anchor pushes the lone button to the right edge of
		// its panel.
		panelMipsButtons.add(buttonConfigureMips, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		panelMipsListBottom.add(jScrollPane1Mips, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, making this the last
		// cell in its row and column.
		panelMipsListBottom.add(panelMipsButtons, new GridBagConstraints(0, 5, 0, 0, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		
		panelMAListBottom.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		// The button row gets weightx 1 with a SOUTHEAST anchor in column 1, which right-aligns
		// New, MA Configure and Remove below the MA table.
		panelMAListBottom.add(panelButtons, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		panelButtons.add(buttonNew);
		panelButtons.add(buttonMaConfigure);
		panelButtons.add(buttonRemove);
		
		
		panelDomainValuesButton.add(buttonConfigure, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		
		panelDomainValues.add(panelParticepatingNe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		panelDomainValues.add(panelDomainValuesButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		
		// Top-level rows are at gridy 0, 3 and 7. GridBagLayout orders them by gridy, so the
		// domain header comes first, then MIPs, then MAs, and the empty rows between take no
		// height. Both tables have weighty 1.0, so they share any extra height.
		this.add(panelDomainValues, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(panelMipsListBottom, new GridBagConstraints(0, 3, 4, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
		this.add(panelMAListBottom, new GridBagConstraints(0, 7, 2, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
	}
    
    /**
     * The ver argument is not read: every call hides both message panels and sets support 1 on
     * each.
     */
    public void setVersionSupport(MLSupport ver){
    	this.panelLinkTraceMsg.setVisible(false);
    	this.panelLinkTraceMsg.setSupport(1);
    	this.panelContinuityCheckMsg.setVisible(false);
    	this.panelContinuityCheckMsg.setSupport(1);
	}
    
    /**
	 * asks for confirmation, then sets the number of NEs holding the selected MA to refresh
	 * @param e
	 */
    public void buttonRemove_actionPerformed(ActionEvent e) {
		// The MA name is read to build the warning before the dialog appears, so an MA must be
		// selected; with none, getSelectedCfmMA returns null and this line throws
		// NullPointerException. The ProcessWindow starts only if the user confirms.
		if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),MessageFormat.format(GlobalResources.getLocalString("MultiCFMDomainView.WarnMsgDeleteAll"), getSelectedCfmMA().getMAName()))) {
			ProcessWindow processWindow = new ProcessWindow(LogicalTreeManager.getInstance().getVersionNetworkElement());
			processWindow.start(new Runnable() {
				public void run() {
					// Model and selection are read again inside the task, which returns quietly if
					// either is gone by then.
					MultiCFMDomainModel thisModel = (MultiCFMDomainModel)getModel();
					if( thisModel == null )
					return;
					ICFMMA cfmMA = getSelectedCfmMA();
					if( cfmMA == null )
					return;
					CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
					// Asks the agent which NEs hold this MA under its parent domain and sets that
					// count as the number of NEs to refresh, e.g. three NEs give
					// setNeToRefresh(3). A null result leaves the count unchanged.
					String[] allNEs = cfm.getNesExistMA(cfmMA.getDomainParent(), cfmMA);
					if (allNEs != null) {
						cfm.setNeToRefresh(allNEs.length);
						for(int i=0; i<allNEs.length; i++){
						}
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame()
			);
		}
	}
 }
