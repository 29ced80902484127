/*
 * Shows a single CFM domain's name, level and associated MIPs above a sortable, single-selection
 * table of its MAs, with buttons to add, edit and remove MAs and to configure MIPs. The
 * constructor builds the layout through jbInit, installs the table columns and renderers, and ties
 * Edit and Remove enablement to the table selection. setModelObject loads the title, table rows
 * and domain fields from a CFMDomainModel, and refreshFromModel reloads the rows and the MIP text.
 * initButtonsActions reads this.model, so a model must be set before it runs. Removal asks for
 * confirmation, then deletes the selected MA inside a ProcessWindow runnable.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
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
import com.belreNex.pcgui.model.config.CFMDomainModel;
import com.belreNex.pcgui.model.config.CFMMaModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.CFMDomainEditDialogContent;
import com.belreNex.pcgui.view.dialog.CFMMADialogContent;
import com.belreNex.pcgui.view.dialog.CFMMAEditDialogContent;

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

public class CFMDomainView extends ConfigView
{
	/**
	 * Prefix for the MA table's column keys; each key is the table name, a dot and a field, e.g.
	 * "MAListTable.StrMAName".
	 */
	private static final String MA_TABLE_NAME = "MAListTable";
	
	/**
	 * These keys name both the table columns and the renderers attached to them in the
	 * constructor.
	 */
	private static final String CFM_MA_INTERVAL_COLUMN = MA_TABLE_NAME+".MACCMInterval";
	private static final String CFM_MA_NAME_COLUMN     = MA_TABLE_NAME+".StrMAName";
	private static final String CFM_MA_TYPE_COLUMN     = MA_TABLE_NAME+".MAType";
	private static final String CFM_MA_VLANS_COLUMN    = MA_TABLE_NAME+".AssociatedVlan";
	
	private static final String MIP_TABLE_NAME = "CFMMIPsTable";
	
	private static final String CFM_PORT_COLUMN     = MIP_TABLE_NAME+".Port";
	private static final String CFM_ALL_PORTS_COLUMN     = MIP_TABLE_NAME+".AllPorts";
	
	/**
	 * Orders MAs by name. When both MAs are of type PVID, or both have a null type, the names are
	 * parsed as integers and compared numerically. Otherwise they are compared as strings.
	 */
	private static final Comparator<Object> MA_COMPARATOR = new Comparator<Object>() {

		@Override
		public boolean equals(Object obj) {
			//TODO decide what to return
			return false;
		}

		@Override
		public int compare(Object o1, Object o2) {
			String obj1 = ((ICFMMA)o1).getStrMAName();
			String obj2 = ((ICFMMA)o2).getStrMAName();
			
			// If either name is null, the two MAs count as equal. A PVID MA paired with any other
			// type falls through to the string comparison.
			if(obj1 != null && obj2 != null ) {
				String ma1Type = ((ICFMMA)o1).getMAType();
				String ma2Type = ((ICFMMA)o2).getMAType();
				
				if( ("PVID".equals(ma1Type) && "PVID".equals(ma2Type) ) ||
						(ma1Type == null && ma2Type == null)) {
					// Numeric path: "9" sorts before "10". Integer.parseInt throws
					// NumberFormatException if a name in this branch is not a decimal integer.
					int ma1Int = Integer.parseInt(obj1);
					int ma2Int = Integer.parseInt(obj2);
					
					if(ma1Int > ma2Int)
						return 1;
					else if (ma1Int < ma2Int)
						return -1;
					
					return 0;
				}
				
				// String path: "10" sorts before "9", because the first characters '1' and '9'
				// decide the order.
				return ((ICFMMA)o1).getStrMAName().compareTo(((ICFMMA)o2).getStrMAName());
			}
			
			return 0;
		}
	};

	/**
	 * Enablement rules for these buttons are set in the constructor, and their actions are bound
	 * in initButtonsActions.
	 */
	private final DynamicButton buttonNew = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonEdit = new DynamicButton();
	private final DynamicButton buttonConfigureMips = new DynamicButton();
	
	private final FieldLabel labelDomainName = new FieldLabel();
	private final ValueLabel valueDomainName = new ValueLabel();
	private final ValueLabel valueDomainLevel = new ValueLabel();
	/**
	 * Holds either the comma-joined MIP list or the localized NONE text, as refreshFromModel
	 * decides.
	 */
	private final ValueLabel valueDomainMips = new ValueLabel();
	
	private final EntityTable tableMAs = new EntityTable();

	/**
	 * The name column carries MA_COMPARATOR, so sorting by it uses the numeric or string rule
	 * above. It is also the default sort column.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
			new EntityTable.ColumnDescriptor(CFM_MA_NAME_COLUMN    , 93, MA_COMPARATOR),
			new EntityTable.ColumnDescriptor(CFM_MA_VLANS_COLUMN   , 295),
			new EntityTable.ColumnDescriptor(CFM_MA_INTERVAL_COLUMN, 199)
	};
	
	public CFMDomainView() {
		super(ConfigViewTypeSpecifier.CFM_SINGLE_DOMAIN);
		
		// Layout or column failures are only printed, so the view is still constructed, possibly
		// with an incomplete layout.
		try {
			jbInit();
			tableMAs.setColumns(columns);
			tableMAs.setDefaultSortingColumn(CFM_MA_NAME_COLUMN);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Edit starts disabled. It then follows the NONEMPTY_SELECTION criterion, so it turns on
		// only while a table row is selected.
		buttonEdit.setEnabled(false);
		
		buttonRemove.setEntityTable(tableMAs);
		buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonRemove.setEnabledWhenEntityDisabled(false);
		buttonEdit.setEntityTable(tableMAs);
		buttonEdit.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonEdit.setEnabledWhenEntityDisabled(false);
		
		buttonEdit.setEnabledOnReadOnly(false);
		buttonConfigureMips.setEnabledWhenEntityDisabled(false);
		buttonConfigureMips.setEnabledOnReadOnly(false);
		
		tableMAs.setColumnRenderer(CFM_MA_VLANS_COLUMN, new VlansPerNeRenderer1());
		tableMAs.setColumnRenderer(CFM_MA_NAME_COLUMN, new MaNameRenderer1());
		tableMAs.setColumnRenderer(CFM_MA_TYPE_COLUMN, new MaTypeRenderer());
	}
	
	/**
	 * Reloads the table rows and MIP text from the current model, after the superclass refresh. It
	 * does nothing further when no model is set.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();

		CFMDomainModel model = (CFMDomainModel) getModel();
		
		if (model == null)
			return;
		
		tableMAs.setEntityTableData(
			model == null ? null : model.getTableData());
		
		tableMAs.refresh();
		
		String[] mipsList = model.getAssociatedMips();
		// A null or empty list, or one whose first entry is null, shows NONE. The list {"A","B"}
		// shows "A, B".
		if(mipsList != null && mipsList.length > 0 && mipsList[0] != null) {
			valueDomainMips.setText(convertArrayToString(mipsList));
		} else {
			valueDomainMips.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
		}
	}

	/**
	 * Loads a new model into the view. A null model leaves the previous title, rows and labels in
	 * place.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		
		CFMDomainModel thisModel = (CFMDomainModel) model;
		
		if(thisModel != null) {
			// The quoted domain name and AID are placed into the localized pattern first; the result
			// is then wrapped again as a MessageFormat.
			titleFormat = new MessageFormat(
					MessageFormat.format(GlobalResources.getLocalString("CFMDomainView.TitleFormat"),
							CFMMaModel.quotePattern(thisModel.getCFMDomainName()),
							model.getAid()));
						
			// Clearing the selection before swapping rows keeps a row chosen in the previous
			// domain from staying selected, which would keep Edit and Remove enabled.
			tableMAs.clearSelection();
			
			tableMAs.setEntityTableData(
					model == null ? null : thisModel.getTableData());
				
			valueDomainName.setText(thisModel.getCFMDomainName());
			// A blank name hides both its label and its value. Nothing in this class makes them
			// visible again for a later model.
			if(valueDomainName.getText() == null || "".equals(valueDomainName.getText().trim())) {
				valueDomainName.setVisible(false);
				labelDomainName.setVisible(false);
			}
			valueDomainLevel.setText(thisModel.getCFMDomainLevel());
		}
	}

	/**
	 * Returns the domain held by the model, not a table selection. It requires a model to be set.
	 */
	public ICFMDomain getSelectedCFMDomain() {
		CFMDomainModel thisModel = (CFMDomainModel) getModel();
		
		return thisModel.getCFMDomain();
	}

	public IAgentEntity[] getSelectedEntities() {
		return tableMAs.getSelectedEntities();
	}

	/**
	 * Because the table uses single selection, the first selected entity is the only one. Returns
	 * null when nothing is selected.
	 */
	public ICFMMA getSelectedCfmMA() {
		if(getSelectedEntities() != null && getSelectedEntities().length > 0)
			return (ICFMMA) tableMAs.getSelectedEntities()[0];
		
		return null;
	}

	/**
	 * Builds the view as two stacked areas: the domain fields with the MIPs button, and the titled
	 * MA list with its buttons.
	 */
	private void jbInit() throws Exception
	{
		GroupPanel panelParticepatingNe = new GroupPanel();
		GroupPanel panelMAListBottom = new GroupPanel();
		JPanel panelDomainValues = new JPanel();
		JPanel panelDomainValuesButton = new JPanel();
		JPanel panelButtons = new JPanel();
		JPanel panelMipsButtons = new JPanel();
		
		FieldLabel labelDomainLevel = new FieldLabel();
		FieldLabel labelDomainMips = new FieldLabel();
		
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		
		FlowLayout flowLayout1 = new FlowLayout();
		GridBagLayout gridBagLayout1 = new GridBagLayout();

        setLayout(gridBagLayout1);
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
		
		// Three label/value rows. Labels have weightx 0 and values weightx 1, so the values absorb
		// the extra width.
		panelParticepatingNe.add(labelDomainName,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelParticepatingNe.add(valueDomainName,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelParticepatingNe.add(labelDomainLevel,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelParticepatingNe.add(valueDomainLevel,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelParticepatingNe.add(labelDomainMips,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelParticepatingNe.add(valueDomainMips,new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		
		
		
		panelDomainValuesButton.add(buttonConfigureMips,new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
		            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		// Single selection is what makes getSelectedCfmMA's first-element read sufficient.
		tableMAs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
        jScrollPane1.setViewportView(tableMAs);
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(
        		BorderFactory.createLineBorder(
        				UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        
        panelMAListBottom.add(jScrollPane1,new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
		panelMAListBottom.add(panelButtons,new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		
		panelButtons.add(buttonNew);
		panelButtons.add(buttonEdit);
		panelButtons.add(buttonRemove);
		panelDomainValues.add(panelParticepatingNe,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		panelDomainValues.add(panelDomainValuesButton,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        
		add(panelDomainValues,new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		// weighty 1.0 gives the MA list all the extra vertical space. gridy 7 keeps it below the
		// domain area at gridy 0.
		add(panelMAListBottom,new GridBagConstraints(0, 7, 2, 2, 1.0, 1.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		
	}
	
	/**
	 * Joins the elements with ", " before every element except the first. Each element's toString
	 * is called, so the elements must be non-null.
	 */
	private String convertArrayToString(Object[] array) {
		StringBuilder buff = new StringBuilder();
		for(int i = 0 ; i < array.length ; i++) {
			if(i != 0)
				buff.append(", " + array[i].toString());
			else
				buff.append(array[i].toString());
		}
		return buff.toString();
	}

	/**
	 * The warning text uses the selected MA's name, read before the dialog opens. This relies on
	 * Remove being enabled only while a row is selected.
	 */
	public void buttonRemove_actionPerformed(ActionEvent e) {
		if(MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), 
				MessageFormat.format(GlobalResources.getLocalString("CFMDomainView.WarnMsgDeleteAll"), 
						getSelectedCfmMA().getStrMAName())))
		{
			// The deletion runs through a ProcessWindow on the element's network element, with the
			// localized editing message shown.
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable(){
				public void run() {
					try {
						// The model and selection are read again when the task runs, and the task
						// returns quietly if either is gone by then.
						CFMDomainModel thisModel = (CFMDomainModel) getModel();
						if(thisModel == null)
							return;
						
						ICFMMA cfmMA = getSelectedCfmMA();
						
						if(cfmMA == null)
							return;
						
						thisModel.getMetaLightNE().getICFMMASet().deleteCfmMA(cfmMA.getAid(), true);
						
					} catch (TL1ErrorException e) {
						// TL1 errors are shown by their description. Any other exception is passed
						// to ExcHandler.
						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
					} catch (Exception e) {
						(new ExcHandler()).handle(e);
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}

	@Override
	public void initButtonsActions() {
		CFMDomainModel model = (CFMDomainModel) this.model;
		
		// When the MA limit is reached across all NEs, New is given an error message key instead
		// of a dialog, arguments and TL1 commands.
		if(model.isMAReachLimitAllNE()) {
			buttonNew.setErrorMessage("CFMDomainView.ErrorMSG.TooManyEntries");
		} else {
			buttonNew.setDialogToInvoke(CFMMADialogContent.class);
			buttonNew.setArgs("ADD");
			buttonNew.setTl1Commands(CFMMADialogContent.getTl1Command());
		}
		
		buttonEdit.setDialogToInvoke(CFMMAEditDialogContent.class);	
		buttonEdit.setTl1Commands(CFMMAEditDialogContent.getTl1Command());
		
		buttonRemove.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The DLT CFMMA permission is checked before the confirmation dialog appears, so a
				// user without that permission never sees the dialog.
				if (buttonRemove.checkPermission(Tl1CommandBuilder
						.getCommand(CommandVerb.DLT, CommandModifier.CFMMA))) {
					buttonRemove_actionPerformed(e);
				}
			}
		});
		
		// Configure MIPs opens the domain edit dialog with that dialog's TL1 commands.
		buttonConfigureMips.setDialogToInvoke(CFMDomainEditDialogContent.class);
		buttonConfigureMips.setTl1Commands(CFMDomainEditDialogContent.getTl1Command());
	}
}
