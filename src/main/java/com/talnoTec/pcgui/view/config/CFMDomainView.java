/*
 * Swing configuration view for one CFM domain. It shows the domain's name, level and associated
 * MIPs, plus a single-select table of its MAs sorted by MA name, with buttons to add, edit and
 * delete MAs and to configure MIPs. The constructor builds the layout through jbInit, then sets
 * the table columns, renderers and button enable rules. setModelObject binds a CFMDomainModel,
 * builds the title and loads the table; refreshFromModel reloads the table and MIPs text, and
 * initButtonsActions wires the dialogs and the delete path. Deletion runs as a Runnable started by
 * a ProcessWindow, which reads the model and selection again when it runs.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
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
import com.talnoTec.pcgui.model.config.CFMDomainModel;
import com.talnoTec.pcgui.model.config.CFMMaModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.CFMDomainEditDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMMADialogContent;
import com.talnoTec.pcgui.view.dialog.CFMMAEditDialogContent;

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
 * A view for CFM Domain.
 */
public class CFMDomainView extends ConfigView {
	/**
	 * The column keys share the table-name prefix, and the same constants are passed to
	 * setColumns, setDefaultSortingColumn and setColumnRenderer, so a key changed in one place
	 * must change in all of them.
	 */
	private static final String MA_TABLE_NAME = "MAListTable";
    private static final String CFM_MA_INTERVAL_COLUMN = MA_TABLE_NAME + ".MACCMInterval";
    private static final String CFM_MA_NAME_COLUMN     = MA_TABLE_NAME + ".StrMAName";
    private static final String CFM_MA_TYPE_COLUMN     = MA_TABLE_NAME + ".MAType";
    private static final String CFM_MA_VLANS_COLUMN    = MA_TABLE_NAME + ".AssociatedVlan";
    
    private static final String MIP_TABLE_NAME  = "CFMMIPsTable";
    private static final String CFM_PORT_COLUMN = MIP_TABLE_NAME + ".Port";
    @SuppressWarnings("unused")
	private static final String CFM_ALL_PORTS_COLUMN = MIP_TABLE_NAME + ".AllPorts";
    
    /**
     * Compares MA names only when both are non-null; if either is null it returns 0 and the two
     * MAs count as equal.
     */
    private static final Comparator<Object> MA_COMPARATOR=new Comparator<Object>(){
        @Override
        public int compare(Object o1,Object o2) {
        	String obj1 = ((ICFMMA) o1).getStrMAName();
        	String obj2 = ((ICFMMA) o2).getStrMAName();
        	
            if (obj1 != null && obj2 != null) // sort by strMAName
            {
            	
                String ma1Type = ((ICFMMA) o1).getMAType();
                String ma2Type = ((ICFMMA) o2).getMAType();
                // Names are compared as numbers only when both types are "PVID" or both types are
                // null. A mixed pair, such as one "PVID" and one null, falls through to the plain
                // string comparison.
                if (("PVID".equals(ma1Type) && "PVID".equals(ma2Type))
                	|| (ma1Type == null && ma2Type == null)) // Sort by Vlan Id
                {	
                	// In the numeric case a name that is not a decimal integer makes
                	// Integer.parseInt throw NumberFormatException.
                	int ma1Int = Integer.parseInt(obj1);
                	int ma2Int = Integer.parseInt(obj2);
                	// Numeric order puts "9" before "10" (9 < 10 returns -1), whereas the string
                	// comparison below would put "10" before "9".
                	if (ma1Int > ma2Int) 
	                	return 1;
	                else if (ma1Int < ma2Int) 
	                	return -1;
	                else
	                	return 0;
                }
                else //Sort by string 
                {
                    return ((ICFMMA)o1).getStrMAName().compareTo(((ICFMMA)o2).getStrMAName());
                }
   
            
            }
            return 0;
        }
        @Override
        public boolean equals(Object o1) { return false; }
    };

	/**
	 * Edit and Remove are bound to tableMAs in the constructor, and their commands and dialogs are
	 * set in initButtonsActions.
	 */
	private DynamicButton buttonNew = new DynamicButton();
	private DynamicButton buttonRemove = new DynamicButton();
	private DynamicButton buttonEdit = new DynamicButton();
	private DynamicButton buttonConfigureMips = new DynamicButton();
	private FieldLabel labelDomainName = new FieldLabel();
	private ValueLabel valueDomainName = new ValueLabel();
	private ValueLabel valueDomainLevel = new ValueLabel();
	/**
	 * Shows the MIPs joined with ", ", or the localized NONE text when there are none.
	 */
	private ValueLabel valueDomainMips = new ValueLabel();
	
	private EntityTable tableMAs = new EntityTable();
	
	/**
	 * The name column is the only one given MA_COMPARATOR, and it is also the default sort column,
	 * so rows start in name order. The integers are the column widths.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {  // MA table columns
        new EntityTable.ColumnDescriptor(CFM_MA_NAME_COLUMN,    93,  MA_COMPARATOR),
        new EntityTable.ColumnDescriptor(CFM_MA_VLANS_COLUMN,   295 ),
        new EntityTable.ColumnDescriptor(CFM_MA_INTERVAL_COLUMN,199 ),
    };
	
	/**
	 * creates new <code>CFMDomainView</code>
	 */
	public CFMDomainView() {
		super(ConfigViewTypeSpecifier.CFM_SINGLE_DOMAIN);
		// If jbInit throws, the exception is only printed and the button setup below still runs.
		try {
			jbInit();
			tableMAs.setColumns(columns);
			tableMAs.setDefaultSortingColumn(CFMDomainView.CFM_MA_NAME_COLUMN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Remove and Edit both use tableMAs with enable criterion 1 and are not enabled for
		// disabled entities. Edit and MIP configuration are also turned off in read-only mode,
		// which Remove does not set here.
		buttonEdit.setEnabled(false);
		buttonRemove.setEntityTable(this.tableMAs);
		buttonRemove.setEnableCriterion(1);
		buttonRemove.setEnabledWhenEntityDisabled(false);
		buttonEdit.setEntityTable(this.tableMAs);
		buttonEdit.setEnableCriterion(1);
		buttonEdit.setEnabledWhenEntityDisabled(false);
		buttonEdit.setEnabledOnReadOnly(false);
		buttonConfigureMips.setEnabledWhenEntityDisabled(false);
		buttonConfigureMips.setEnabledOnReadOnly(false);
		
		tableMAs.setColumnRenderer(CFM_MA_VLANS_COLUMN, new VlansPerNeRenderer1());
		tableMAs.setColumnRenderer(CFM_MA_NAME_COLUMN, new MaNameRenderer1());
		tableMAs.setColumnRenderer(CFM_MA_TYPE_COLUMN, new MaTypeRenderer());
	}
	
    /**
     * refreshes the view from the model
     */
	@Override
	public void refreshFromModel()
	{
		super.refreshFromModel();
		
        // A null model means nothing is bound yet, so the method returns before the table or
        // labels are touched.
        CFMDomainModel model = (CFMDomainModel) getModel();
 
		if (model == null)
		{
			return;
		}
		
		tableMAs.setEntityTableData(model==null ? null : model.getTableData());
		tableMAs.refresh();
		
		String[] mips = model.getAssociatedMips();
		// Only the first element is checked for null. A later null element would make
		// convertArrayToString throw. An empty array shows the NONE text, as null does.
		if ((mips != null) && (mips.length > 0) && (mips[0] != null))
		{
			// For example, the MIPs {"a", "b"} are shown as "a, b".
			this.valueDomainMips.setText(convertArrayToString(mips));
		}
		else
		{
			this.valueDomainMips.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
		}
		
	}	

	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		
		CFMDomainModel thisModel = (CFMDomainModel) model;
		
		if (thisModel != null)
		{	
			// The localized pattern is filled with the domain name, passed through
			// CFMMaModel.quotePattern, and with the aid. The result becomes the pattern of a new
			// MessageFormat stored in titleFormat.
			this.titleFormat = new MessageFormat(MessageFormat.format(
					GlobalResources.getLocalString("CFMDomainView.TitleFormat"),
					CFMMaModel.quotePattern(thisModel.getCFMDomainName()),
					model.getAid()));
			
			// The selection is cleared before the new rows are set, so a row selected for the
			// previous model is not carried over.
			tableMAs.clearSelection();
			
			tableMAs.setEntityTableData(model==null ? null : thisModel.getTableData());					
			
			valueDomainName.setText(thisModel.getCFMDomainName());
			// A null or blank domain name hides both the label and the value. Nothing in this
			// class makes them visible again for a later model.
			if ((valueDomainName.getText() == null) || "".equals(valueDomainName.getText().trim())) {
				valueDomainName.setVisible(false);
				labelDomainName.setVisible(false);
			}
			valueDomainLevel.setText(thisModel.getCFMDomainLevel());
		}
	}
	
	public ICFMDomain getSelectedCFMDomain()
	{
		// Expects a bound model, because the result of getModel is used without a null check.
		CFMDomainModel thisModel = (CFMDomainModel) getModel();
		
		return thisModel.getCFMDomain();		
	}
	
	public IAgentEntity[] getSelectedEntities()
	{
		return tableMAs.getSelectedEntities();		
	}
	
	/**
	 * Returns the first selected MA, or null if none is selected. Since jbInit sets single
	 * selection, there is at most one.
	 */
	public ICFMMA getSelectedCfmMA()
	{
		if ((getSelectedEntities() != null) && (getSelectedEntities().length > 0))
		{
			return (ICFMMA) tableMAs.getSelectedEntities()[0];		
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Builds two stacked areas. The top holds the name, level and MIPs rows with the
	 * MIP-configuration button under them. The bottom holds the MA table in a scroll pane with the
	 * New, Edit and Remove buttons.
	 */
	private void jbInit() throws Exception {
		GroupPanel panelParticepatingNe = 
			new GroupPanel();
		GroupPanel panelMAListBottom =
			new GroupPanel();
		JPanel panelDomainValues =
			new JPanel();
		JPanel panelDomainValuesButton =
			new JPanel();
		JPanel panelButtons =
			new JPanel();
		JPanel panelMipsButtons =
			new JPanel();
		FieldLabel labelDomainLevel = 
			new FieldLabel();
		FieldLabel labelDomainMips = 
			new FieldLabel();
		
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		
		FlowLayout flowLayout1 = new FlowLayout();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		this.setLayout(gridBagLayout1);
		panelParticepatingNe.setLayout(new GridBagLayout());
		panelDomainValues.setLayout(new GridBagLayout());
		panelMAListBottom.setLayout(new GridBagLayout());
		panelDomainValuesButton.setLayout(new GridBagLayout());
		panelMipsButtons.setLayout(new GridBagLayout());
		
		panelButtons.setOpaque(false);
		panelDomainValues.setOpaque(false);
		panelDomainValuesButton.setOpaque(false);
		panelMipsButtons.setOpaque(false);
		
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		buttonNew.setText(GlobalResources.getLocalString("CFMDomainView.ButtonNewMA"));
		buttonRemove.setText(GlobalResources.getLocalString("CFMDomainView.ButtonDeleteMA"));
		buttonEdit.setText(GlobalResources.getLocalString("CFMDomainView.ButtonMaConfig"));
		buttonConfigureMips.setText(GlobalResources.getLocalString("CFMDomainView.ButtonMipsConfig"));
		panelParticepatingNe.setTitle(GlobalResources.getLocalString("CFMDomainView.Title.CFMDomain"));
		panelMAListBottom.setTitle(GlobalResources.getLocalString("CFMDomainView.Title.AssociatedMAs"));
		labelDomainName.setText(GlobalResources.getLocalString("CFMDomainView.Name"));
		labelDomainLevel.setText(GlobalResources.getLocalString("CFMDomainView.Level"));
		labelDomainMips.setText(GlobalResources.getLocalString("CFMDomainView.Mips"));
		valueDomainName.setText("---");
		valueDomainLevel.setText("---");
		valueDomainMips.setText("---");
		
		// Labels sit in grid column 0 with a left inset of 19. The values sit in column 1 with
		// weightx 1.0, so they take any extra width.
		panelParticepatingNe.add(labelDomainName, new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 19, 0, 0), 0, 0));
		panelParticepatingNe.add(valueDomainName, new GridBagConstraints(
				1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 0), 0, 0));
		
		panelParticepatingNe.add(labelDomainLevel, new GridBagConstraints(
				0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 19, 0, 0), 0, 0));
		panelParticepatingNe.add(valueDomainLevel, new GridBagConstraints(
				1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 0), 0, 0));
		
		panelParticepatingNe.add(labelDomainMips, new GridBagConstraints(
				0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 19, 0, 0), 0, 0));
		panelParticepatingNe.add(valueDomainMips, new GridBagConstraints(
				1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						5, 5, 0, 0), 0, 0));
		
		panelDomainValuesButton.add(buttonConfigureMips, new GridBagConstraints(
				0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		
		tableMAs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		jScrollPane1.setViewportView(tableMAs);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(
			BorderFactory.createLineBorder(
				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		
		// The scroll pane spans two columns and fills in both directions. The button row goes at
		// gridy 3, anchored to the south-east corner.
		panelMAListBottom.add(jScrollPane1, new GridBagConstraints(
				0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(
						5, 5, 0, 5), 0, 0));
		panelMAListBottom.add(panelButtons, new GridBagConstraints(
				1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(
						5, 0, 5, 0), 0, 0));
		
		panelButtons.add(buttonNew, null);
		panelButtons.add(buttonEdit, null);
		panelButtons.add(buttonRemove, null);
		
		panelDomainValues.add(panelParticepatingNe, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
						5, 5, 0, 5), 0, 0));
		panelDomainValues.add(panelDomainValuesButton, new GridBagConstraints(
				0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(
						5, 5, 0, 0), 0, 0));
		
		this.add(panelDomainValues, new GridBagConstraints(
				0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
						5, 5, 0, 0), 0, 0));
		
		// Only the MA area has weighty 1.0, so it takes all extra height while the domain area
		// above keeps its preferred height.
		this.add(panelMAListBottom, new GridBagConstraints(
				0, 7, 2, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						5, 5, 0, 0), 0, 0));
		
	}
	
	/**
	 * Joins the elements' toString values with ", ". An empty array gives "", and a null element
	 * makes toString throw.
	 */
	private String convertArrayToString(Object[] array)
	{
		StringBuilder buff = new StringBuilder();
		
		// construct string
		for (int i=0; i < array.length; i++)
		{
			if (i != 0)
			{
				buff.append(", " + array[i].toString());					
			}
			else
			{
				buff.append(array[i].toString());					
			}
		}
		
		return buff.toString();

	}
	
	
	public void buttonRemove_actionPerformed(ActionEvent e) 
	{
        // The warning text uses the selected MA's name, so a selection must exist when this is
        // called. The deletion only starts if the dialog returns true.
        if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), 
                                MessageFormat.format(GlobalResources.getLocalString("CFMDomainView.WarnMsgDeleteAll"), getSelectedCfmMA().getStrMAName())))
		{
            
            // The Runnable is handed to processWindow.start along with the localized "Editing"
            // message. It reads the model and the selected MA again when it runs and quietly
            // returns if either is null.
            ProcessWindow processWindow = new ProcessWindow (model.networkElement);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                    	
                        CFMDomainModel thisModel = (CFMDomainModel) getModel();
                		
                		if (thisModel == null)
                		{
                			return;
                		}
                		
            			ICFMMA cfmMA = getSelectedCfmMA();
            			
            			if (cfmMA == null)
            			{
            				return;
            			}
                    	
                		// Deletes the MA through the network element's CFM MA set by its aid.
                		thisModel.getMetaLightNE().getICFMMASet().deleteCfmMA(cfmMA.getAid(), true);
                    }
                    catch (TL1ErrorException exc) {
                            MessageDialog.showErrorDialog(exc.getTL1Error().getDescription());
                    }
                    catch (Exception e) {
                            new ExcHandler().handle(e);
                    }

                }
            };
            processWindow.start(r, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

		}
	}	

	@Override
	public void initButtonsActions() {
		// Reads the inherited model field, cast to CFMDomainModel. When the MA limit is reached,
		// New gets only an error message and no dialog, args or TL1 commands.
		CFMDomainModel model = (CFMDomainModel) this.model;
		if(model.isMAReachLimitAllNE())
			buttonNew.setErrorMessage("CFMDomainView.ErrorMSG.TooManyEntries");
		else{
			buttonNew.setDialogToInvoke(CFMMADialogContent.class);
			buttonNew.setArgs("ADD");
			buttonNew.setTl1Commands(CFMMADialogContent.getTl1Command());
		}
		buttonEdit.setDialogToInvoke(CFMMAEditDialogContent.class);
		buttonEdit.setTl1Commands(CFMMAEditDialogContent.getTl1Command());
		// Remove does not open a dialog. Its listener checks permission for the DLT CFMMA command
		// and only then runs buttonRemove_actionPerformed.
		buttonRemove.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if(buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.CFMMA)))
					buttonRemove_actionPerformed(e);
			}
		});
		// MIP configuration opens the domain edit dialog, using that dialog's TL1 commands.
		buttonConfigureMips.setDialogToInvoke(CFMDomainEditDialogContent.class);
		buttonConfigureMips.setTl1Commands(CFMDomainEditDialogContent.getTl1Command());
	}
	

}
