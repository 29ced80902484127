/*
 * Displays one CFM maintenance association (MA) in a Swing screen: its AID, name type, name, VLANs
 * and CCM interval, above a single-selection table of its MEPs and buttons to add, configure and
 * remove MEPs or edit the MA. The constructor builds the layout through jbInit, then sets the
 * table columns and the MEP id renderer. setModelObject fills the title, name, VLAN and interval
 * values from a new CFMMaModel, and refreshFromModel reloads that model and decides whether the
 * New button opens the MEP dialog or shows an error. initButtonsActions binds buttons to dialogs
 * and TL1 commands, and removal runs the delete inside a ProcessWindow after a confirmation
 * dialog.
 */
package com.talnoTec.pcgui.view.config;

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
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.CFMMAEditDialogContent;
import com.talnoTec.pcgui.view.dialog.CFMMepDialogContent;
import com.talnoTec.version.MLSupport;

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
 * The <code>CFMMaView</code> class defines the view of a
 * CFM maintenance association (MA).
 */
public class CFMMaView extends ConfigView {

	/**
	 * Creates a new object of type <code>CFMMaView</code>.
	 *
	 */
	public CFMMaView() {
        // The view type is passed up first; if jbInit throws, the stack trace is printed,
        // setColumns is skipped and construction still finishes.
        super(ConfigViewTypeSpecifier.CFM_SINGLE_MA);
		try {
			jbInit();
			tableMEPs.setColumns(columns);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The renderer is set outside the try block, so the MEP id column gets it even when
		// building the layout failed.
		tableMEPs.setColumnRenderer (CFM_MEP_ID_COLUMN,this.new MepNameRenderer());
	}

	/**
	 * Refreshes the view using the data in <code>model</code>.
	 */
	@Override
	public void refreshFromModel() {
		// The superclass refresh runs first, and a missing model ends the refresh, so every later
		// null check on model is always true.
		super.refreshFromModel();
		CFMMaModel model = (CFMMaModel)getModel();

		if (model == null)
			return;

		if (model != null)
			model.refresh();

		// The selection is cleared before the MEP rows are replaced, so no row stays selected
		// across the reload.
		tableMEPs.clearSelection();
		tableMEPs.setEntityTableData(model == null ? null :model.getTableDataMeps());
		tableMEPs.refresh();

		if (model != null) {
			// With no error, New opens the MEP dialog in ADD mode; otherwise it gets the resource
			// key chosen by getShowError instead.
			if (!hasError()){
				buttonNew.setDialogToInvoke(CFMMepDialogContent.class);
				buttonNew.setArgs( "ADD");
			} else {
				buttonNew.setErrorMessage(this.getShowError());
			}
			// Configure for a MEP always opens the same dialog class, in EDIT mode.
			buttonMEPConfigure.setDialogToInvoke(CFMMepDialogContent.class);
			buttonMEPConfigure.setArgs("EDIT");

			// A name type equal to "String" in any case is shown as "String" (for example "STRING"
			// becomes "String"), another non-null type is shown as is, and null shows empty text.
			String nameType = model.getMAType();

			if ("String".equalsIgnoreCase(nameType)) {
				valueMaType.setText("String");
			} else
			if (nameType != null)
				valueMaType.setText(nameType);
			else
				valueMaType.setText("");

			valueMaName.setText(model.getName());
			valueMaAid.setText(model.getAid());

			// A non-null interval is inserted as argument {0} into the localized
			// "CFMMaView.IntervalView" pattern; a null interval leaves the label empty.
			String ccmInterval = "";
			if(model.getMACCMInterval() != null){
				ccmInterval = MessageFormat.format(
						GlobalResources.getLocalString(
								"CFMMaView.IntervalView"),model.getMACCMInterval());
			}

			valueCCMInterval.setText(ccmInterval);

			// The array must not be null here; an empty one shows the localized NONE text, and
			// {10, 20} shows "10, 20".
			Integer[] vlansList=model.getAssociatedVlan();

			if (vlansList.length==0) {
				valueMaVlans.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
			} else {
				valueMaVlans.setText(getVlansAsString(vlansList));
			}
		}
	}

	/**
	 * Adding a MEP is blocked when the model reports the MEP limit reached, when the MA has no
	 * VLAN, when no VLAN has a tagged non-MIP port, or when canAddMEP is false.
	 */
	private boolean hasError(){
		CFMMaModel model = (CFMMaModel)this.model;

		return model.isMepReachLimit() || !hasVlan() || !(hasPorts()) || !canAddMEP();
	}

	/**
	 * Returns a resource key rather than text, checked in priority order: no VLAN, then no port,
	 * then MIP conflict; when none of these holds, the error must be the MEP limit, so that key is
	 * the fallback.
	 */
	private String getShowError(){
		if (!hasVlan()){
			return ("CFMMepDialogContent.noVlansOnMA.WarnMsg");
		} else if (!(hasPorts())){
			return ("CFMMepDialogContent.noPorts.WarnMsg");
		} else if (!canAddMEP()){
			return ("CFMMADialogContent.ErrMsg.CannotAddMEPWhileMIPExist");
		}
		return ("CFMMaView.ErrorMSG.TooManyEntries");
	}

	/**
	 * Any exception from the model is printed and treated as not allowed, so a failed query blocks
	 * adding.
	 */
	private boolean canAddMEP(){
		try {
			CFMMaModel model = (CFMMaModel)this.model;
			return model.canAddMEP();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean hasVlan(){
		try {
			CFMMaModel model = (CFMMaModel)this.model;
			Integer[] allVlans = model.getCFMMaVlansListArray();

			// Only the first element is tested for 0: {0} gives false, while {5, 0} gives true.
			if (allVlans == null || allVlans.length <= 0 || allVlans[0].intValue() == 0){
				return false;
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * VLANs are walked from last to first and the first tagged port that is not a MIP in the
	 * parent domain gives true; VLANs missing from the element's VLAN set, untagged ports and
	 * exceptions all lead to false.
	 */
	private boolean hasPorts(){
		try {
			CFMMaModel model = (CFMMaModel)this.model;
			Integer[] allVlans = model.getCFMMaVlansListArray();

			if (allVlans != null){
				for(int x=allVlans.length-1;x>=0;x--){
					IVLAN vlan = model.getMetaLightNE().getIVLANSet().getVLAN(allVlans[x]);
					if (vlan != null){
						CAid vlanPorts[] = vlan.getPorts();
						if (vlanPorts != null){
							for (int z = 0; z < vlanPorts.length; z++) {
								if (vlan.isTagged(vlanPorts[z])) {
									// A tagged port that is not a MIP can host a MEP.
									ICFMDomain domainParent = model.getDomainParent();
									boolean isPortMip = domainParent.isPortMip(vlanPorts[z].toString());
									if (!isPortMip){
										return true;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sets the model object of this view.
	 * @param model the model object
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		// The superclass stores the model first, so getModel below returns the new one; a null
		// argument leaves the value labels untouched.
		super.setModelObject(model);

        CFMMaModel thisModel = (CFMMaModel)getModel();

        if (model == null)
			return;

        if (thisModel != null) {
            tableMEPs.clearSelection();
            // The argument is cast again; it is the same object that getModel returned.
            tableMEPs.setEntityTableData(model == null ? null :((CFMMaModel)model).getTableDataMeps());

            // The MA name is formatted into the localized title pattern first, and the result
            // becomes the titleFormat pattern. Quotes and braces in the name are quoted first, so
            // they are shown as literal text.
            titleFormat = new MessageFormat(MessageFormat.format(GlobalResources.getLocalString("CFMMaView.TitleFormat"),
            												 CFMMaModel.quotePattern(thisModel.getName())));

            valueMaName.setText(thisModel.getName());

			String ccmInterval = "";
			if(thisModel.getMACCMInterval() != null){
				ccmInterval = MessageFormat.format(
								GlobalResources.getLocalString(
							                    "CFMMaView.IntervalView"),thisModel.getMACCMInterval());
			}

			valueCCMInterval.setText(ccmInterval);

            // Unlike refreshFromModel, an empty VLAN array here yields empty text rather than the
            // NONE text.
            Integer[] mapVlans = ((CFMMaModel)model).getAssociatedVlan();

            valueMaVlans.setText(getVlansAsString(mapVlans));
        }
    }

    /**
     * Joins the names with ", ", so {"A", "B"} becomes "A, B" and an empty array gives "".
     */
    private String getParticepateNes(String[] Nes){
	    StringBuffer buf = new StringBuffer();

	    for (int i = 0 ; i < Nes.length; i++) {
	    	if (i != 0)
	    		buf.append(", ");
	    	buf.append(Nes[i]);
		}

		return buf.toString();
	}

	/**
	 * Delegates to the model, which must already be set.
	 */
	public ICFMMA getTreeNodeCFMMa() {
		CFMMaModel thisModel = (CFMMaModel)getModel();
		return thisModel.getCFMMA();
	}

	/**
	 * Delegates to the model, which must already be set.
	 */
	public ICFMDomain getParentDomain() {
		CFMMaModel thisModel = (CFMMaModel)getModel();
		return thisModel.getDomainParent();
	}

	public IAgentEntity[] getSelectedEntities(){
		return tableMEPs.getSelectedEntities();
	}

	/**
	 * Returns the first selected row cast to ICFMMep, or null when nothing is selected; the table
	 * allows only one selected row.
	 */
	public ICFMMep getSelectedCfmMEP(){
		if (getSelectedEntities()!=null&&getSelectedEntities().length>0){
			return (ICFMMep)tableMEPs.getSelectedEntities()[0];
		}
		return null;
	}

    // MA General
    private final DynamicButton buttonNew = new DynamicButton();
    /**
     * Deletes the selected MEP; bound to the table in initButtonsActions.
     */
    private final DynamicButton buttonRemove = new DynamicButton();
	/**
	 * Opens the MA edit dialog.
	 */
	private final DynamicButton buttonConfigure = new DynamicButton();
	/**
	 * Opens the MEP dialog in EDIT mode for the selected row.
	 */
	private final DynamicButton buttonMEPConfigure = new DynamicButton();

    private final ValueLabel valueCCMInterval = new ValueLabel(); // CCM interval.
    private final ValueLabel valueMaAid = new ValueLabel(); // MA Aid.
	private final FieldLabel labelMaType = new FieldLabel(); // MA Name Type.
    private final ValueLabel valueMaType = new ValueLabel(); // MA Name Type.
    private final ValueLabel valueMaName = new ValueLabel(); // MA Name.
    private final ValueLabel valueMaVlans = new ValueLabel(); // VLANs ids.

	/**
	 * Lists the MA's MEPs; its rows come from CFMMaModel.getTableDataMeps.
	 */
	private final EntityTable tableMEPs = new EntityTable();

    /** The name of this table.*/
    private static final String TABLE_NAME = "MEPTable";

    /** The name of the MEPId column of this table.*/
    private static final String CFM_MEP_ID_COLUMN = TABLE_NAME + '.' +
                                                     "MEPId";
    /** The name of the AID column of this table.*/
    private static final String CFM_MEP_AID_COLUMN = TABLE_NAME + '.' +
                                                   "Aid";
    /** The name of the MEPPort column of this table.*/
    private static final String CFM_MEP_PORT_COLUMN = TABLE_NAME + '.' +
                                             "MEPPort";

    /** The name of the MEPDirection column of this table.*/
    private static final String CFM_MEP_DIRECTION_COLUMN = TABLE_NAME + '.' +
                                                     "MEPDirection";
    /** The name of the MEPPrimaryVid column of this table.*/
    private static final String CFM_MEP_PRIMARY_ID_COLUMN = TABLE_NAME + '.' +
                                               "MEPPrimaryVid";

    /** The columns of this table. */
    private static final EntityTable.ColumnDescriptor[] columns = {

        new EntityTable.ColumnDescriptor(CFM_MEP_ID_COLUMN, 70),
        new EntityTable.ColumnDescriptor(CFM_MEP_AID_COLUMN, 94),
        new EntityTable.ColumnDescriptor(CFM_MEP_PORT_COLUMN, 80),
        new EntityTable.ColumnDescriptor(CFM_MEP_DIRECTION_COLUMN, 100),
        new EntityTable.ColumnDescriptor(CFM_MEP_PRIMARY_ID_COLUMN, 100)
    };



    /** Creates the single view of the MA screen.
     * @exception Exception when a problem is discovered while creating the screen.
     */
    private void jbInit() throws Exception {

        // Panels

        GroupPanel panelGroupMAValues = new GroupPanel();
        GroupPanel panelMEPListBottom = new GroupPanel();

        JPanel panelMAValues = new JPanel();
        JPanel panelButtons = new JPanel();
        JPanel panelValuesButton = new JPanel();

        // Labels

		FieldLabel labelCCMInterval = new FieldLabel();
        FieldLabel labelMaName = new FieldLabel();
        FieldLabel labelMaAid = new FieldLabel(GlobalResources.getLocalString("Label.AID"));
        FieldLabel labelMaVlans = new FieldLabel();


        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

        // Layout Managers

        FlowLayout flowLayout1 = new FlowLayout();

        GridBagLayout gridBagLayout1 = new GridBagLayout();
        // The view stacks three parts on a GridBagLayout: MA values on top, the MEP table, then
        // the button row.
        setLayout(gridBagLayout1);

        panelGroupMAValues.setLayout(new GridBagLayout());

        panelMAValues.setLayout(new GridBagLayout());
        panelMEPListBottom.setLayout(new GridBagLayout());

        panelValuesButton.setLayout(new GridBagLayout());

        // Non-opaque panels let the background of the enclosing group panels show through.
        panelButtons.setOpaque(false);
        panelMAValues.setOpaque(false);
        panelMEPListBottom.setOpaque(false);

        panelValuesButton.setOpaque(false);

        // Panel Setup

        panelButtons.setLayout(flowLayout1);

        // Buttons in the row sit 4 pixels apart with no vertical gap.
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);

        // Set button texts

        buttonNew.setText(GlobalResources.getLocalString("CFMMaView.ButtonNewMEP"));
        buttonRemove.setText(GlobalResources.getLocalString("CFMMaView.ButtonDeleteMEP"));
        buttonConfigure.setText(GlobalResources.getLocalString("CFMMaView.ButtonConfig"));
        buttonMEPConfigure.setText(GlobalResources.getLocalString("CFMMaView.ButtonMEPConfig"));

        // Text Labels and Borders

        panelGroupMAValues.setTitle(GlobalResources.getLocalString("CFMMaView.Title.MA"));

        panelMEPListBottom.setTitle(GlobalResources.getLocalString("CFMMaView.Title.AssociatedMeps"));

		labelCCMInterval.setText(GlobalResources.getLocalString("CFMMaView.CCMInterval"));
        labelMaName.setText(GlobalResources.getLocalString("CFMMaView.Name"));
        labelMaVlans.setText(GlobalResources.getLocalString("CFMMaView.VLANs"));
        labelMaType.setText(GlobalResources.getLocalString("CFMMaView.Label.Type"));

		// "---" stays visible until a model supplies real values.
		valueCCMInterval.setText ("---");
        valueMaName.setText ("---");
        valueMaVlans.setText("---");
        valueCCMInterval.setText("---");

        // Setup Layout

        int row = 0;
        // Labels get a left inset of 19 pixels against 5 for values, indenting the label column
        // inside the group.
        Insets labelInsets = new Insets(5, 19, 0, 0);
        Insets valueInsets = new Insets(5, 5, 0, 0);

		// Each row puts a label in column 0 and its value in column 1; the rows are AID, name
		// type, name, VLANs and CCM interval.
		panelMAValues.add(labelMaAid, new GridBagConstraints(0, row, 1, 1,
				0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, labelInsets, 0, 0));

		panelMAValues.add(valueMaAid, new GridBagConstraints(1, row, 2, 1,
				1, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, valueInsets, 0, 0));

		++row;

        panelMAValues.add(labelMaType, new GridBagConstraints(0, row, 1, 1,
        		0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, labelInsets, 0, 0));

		panelMAValues.add(valueMaType, new GridBagConstraints(1, row, 2, 1,
				1, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, valueInsets, 0, 0));

		++row;

        panelMAValues.add(labelMaName, new GridBagConstraints(0, row, 1, 1,
        		0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, labelInsets, 0, 0));

		panelMAValues.add(valueMaName, new GridBagConstraints(1, row, 2, 1,
				1, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, valueInsets, 0, 0));

        ++row;

        panelMAValues.add(labelMaVlans, new GridBagConstraints(0, row, 1, 1,
        		0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, labelInsets, 0, 0));

		// The VLAN and CCM values use fill NONE, so unlike the rows above they keep their
		// preferred width.
		panelMAValues.add(valueMaVlans, new GridBagConstraints(1, row, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				valueInsets, 0, 0));

        ++row;

        panelMAValues.add(labelCCMInterval, new GridBagConstraints(0, row, 1, 1,
        		0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, labelInsets, 0, 0));

        panelMAValues.add(valueCCMInterval,
                          new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.NONE,
                                                 valueInsets, 0, 0));

        ++row;

        // A Swing component has only one parent, so the later add to panelValuesButton moves this
        // button out of panelMAValues.
        panelMAValues.add(buttonConfigure, new GridBagConstraints(4, row, 1, 1,
            1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
            valueInsets, 0, 0));

        // Single selection keeps getSelectedCfmMEP and the remove action working on exactly one
        // MEP.
        tableMEPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(tableMEPs);
        jScrollPane1.getViewport().setBackground(Color.white);
	    jScrollPane1.setBorder
	        (BorderFactory.createLineBorder
	         (UIResources.getColorResource
	          ("ObjectArea.EntityTable.Frame.COLOR"), 1));


		// The MEP list never shrinks below 452 by 140 pixels and starts at that size.
		panelMEPListBottom.setMinimumSize (new Dimension (452, 140));
		jScrollPane1.setPreferredSize (new Dimension (452, 140));


        // The scroll pane fills the bottom group in both directions.
        panelMEPListBottom.add(jScrollPane1,
                          new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                                                 GridBagConstraints.NORTHWEST,
                                                 GridBagConstraints.BOTH,
												 new Insets(5, 5, 0, 5), 0, 0));


        panelButtons.add(buttonNew);
        panelButtons.add(buttonMEPConfigure);
        panelButtons.add(buttonRemove);

        panelValuesButton.add(buttonConfigure, new GridBagConstraints(4, 1, 1, 1, 1.0,
			0.0 ,GridBagConstraints.EAST ,GridBagConstraints.NONE ,new Insets(5, 5, 5, 5) ,0, 0));

		panelGroupMAValues.add(panelMAValues, new GridBagConstraints(0, 0, 1, 1,
            1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));


		panelGroupMAValues.add(panelValuesButton, new GridBagConstraints(0, 1, 1, 1,
            1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));

        add(panelGroupMAValues, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 5, 5, 5), 0, 0));

        // Weight 1.0 in both directions makes the MEP table take all extra space, pushing the
        // buttons to the bottom right.
        add(panelMEPListBottom, new GridBagConstraints(0, 1, 2, 4, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(10, 5, 0, 5), 0, 0));

        add(panelButtons,     new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets( 10, 0, 5, 5 ), 0, 0 ) );
    }

	/**
	 * The version argument is ignored; this view changes nothing by version.
	 */
	@Override
	public void setVersionSupport(MLSupport version) {
	}

    /** Returns the vlan ids as a string, separated by ", ".
     * @param vlans the array of vlan ids.
     * @return the vlan ids separated by ", "
     */
    private String getVlansAsString(Integer[] vlans)
    {
	// Joins the ids with ", ": {10, 20, 30} gives "10, 20, 30" and an empty array gives "".
	StringBuffer buff = new StringBuffer();
	for (int i = 0; i < vlans.length; i++) {
	    if (i != 0)
	    	buff.append(", " + vlans[i].toString());
	    else
	    	buff.append(vlans[i].toString());
	}
        return buff.toString();
    }

    public void buttonRemove_actionPerformed(ActionEvent e)
    {
		// The process window targets the network element of the current model; a MEP must be
		// selected, because the selection is read without a null check.
		final ProcessWindow processWindow =
	        new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
	        final CFMMaModel thisModel = (CFMMaModel)this.model;
	        final String selectedMepAId = this.getSelectedCfmMEP().getCfmMepAidName();
	        // A MEP still assigned to a port cannot be deleted; an error naming its AID is shown
	        // and nothing is sent.
	        if (thisModel.isMepAssignedToPort((CFMAid) this.getSelectedCfmMEP().getCfmMEPAid())) {
	         MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("CFMMaView.DeleteCfmMEPDialogContent.ErrorMsg"),selectedMepAId));
	         return;
	        }
	        // Only a confirmed warning starts the delete; cancelling returns without change.
	        if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("CFMMaView.DeleteCfmMEPDialogContent.WarnMsg"),selectedMepAId),
	        		GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + selectedMepAId)){
				processWindow.start(new Runnable() {
					@Override
					public void run() {
						// The model and selection are read again inside the background task when
						// it runs.
						CFMMaModel model = (CFMMaModel)getModel();
						try {
							model.deleteCfmMep((CFMAid)getSelectedCfmMEP().getAid());
						} catch (TL1ErrorException e) {
							// A TL1 failure is reported by showing the error description from the
							// network element.
							MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
						}
					}
				}, GlobalResources.getLocalString ("ProcessWindow.MSG.Editing"),
					GlobalResources.getComTopFrame());
			}else {
				return;
			}
	      }

		/**
		 * Renders a MEP id through its toString; a null value sets null text, leaving the cell
		 * blank.
		 */
		class MepNameRenderer extends DefaultTableCellRenderer {
			@Override
			public void setValue(Object value) {
				setText(toString(value) );
			}
			private String toString(Object value){
				if(value!=null)
					return value.toString();
				return null;
			}
		}
		/**
		 * Binds each button to its enable rules, dialog and TL1 commands once the view is built.
		 */
		@Override
		public void initButtonsActions() {

	        // The MA configure button starts disabled.
	        buttonConfigure.setEnabled(false);
	        buttonNew.setEnabledOnReadOnly(false);
			// Remove and MEP configure follow the table selection and stay disabled for disabled
			// entities and in read-only mode.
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
	        buttonNew.setEnabledOnReadOnly(false);
			buttonRemove.setEnabledOnReadOnly(false);
			buttonConfigure.setEnabledOnReadOnly(false);
			buttonMEPConfigure.setEnabledOnReadOnly(false);

			// Associate this button with the edit dialog.
			buttonConfigure.setDialogToInvoke(CFMMAEditDialogContent.class);
			// Each button is linked to the TL1 commands its dialog sends; New and MEP configure
			// share the MEP dialog's commands.
			buttonConfigure.setTl1Commands(CFMMAEditDialogContent.getTl1Command());

			buttonMEPConfigure.setTl1Commands(CFMMepDialogContent.getTl1Command());

			buttonNew.setTl1Commands(CFMMepDialogContent.getTl1Command());

			// The remove listener is attached only when the user may run the DLT CFMMEP command;
			// otherwise clicking Remove does nothing.
			if (buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.CFMMEP))){
				buttonRemove.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						buttonRemove_actionPerformed(e);
					}
				});
			}

		}
}
