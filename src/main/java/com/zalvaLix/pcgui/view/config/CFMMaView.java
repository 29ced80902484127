/*
 * Shows one CFM maintenance association: its name, associated VLANs and CCM interval in a top
 * group, and its MEPs in a single-selection table with New, MEP configure and Remove buttons
 * below. The constructor builds the layout through jbInit and ties Remove and MEP configure to the
 * table selection. setModelObject and refreshFromModel refresh the CFMMaModel first, then refill
 * the table and value labels from it. On each refresh the New button's action command is chosen
 * through hasError and getShowError, so New either opens the MEP dialog in ADD mode or shows why a
 * MEP cannot be added. Remove asks for confirmation, then deletes the selected MEP inside a
 * ProcessWindow.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.tl1.TL1ErrorException;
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
import com.zalvaLix.pcgui.model.config.CFMMaModel;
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

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

public class CFMMaView extends ConfigView {

	/* controls */
	final private DynamicButton buttonNew = new DynamicButton();
	final private DynamicButton buttonRemove = new DynamicButton();
	final private DynamicButton buttonConfigure = new DynamicButton();
	final private DynamicButton buttonMEPConfigure = new DynamicButton();
	/**
	 * Value labels show "---" from jbInit until a model fills them.
	 */
	final private ValueLabel valueCCMInterval = new ValueLabel();
	final private ValueLabel valueMaName = new ValueLabel();
	final private ValueLabel valueMaVlans = new ValueLabel();
	final private EntityTable tableMEPs = new EntityTable();

	private static final String TABLE_NAME = "MEPTable";

	private static final String CFM_MEP_ID_COLUMN = TABLE_NAME + ".MEPId";
	private static final String CFM_MEP_AID_COLUMN = TABLE_NAME + ".Aid";
	private static final String CFM_MEP_PORT_COLUMN = TABLE_NAME + ".MEPPort";
	private static final String CFM_MEP_DIRECTION_COLUMN = TABLE_NAME + ".MEPDirection";
	private static final String CFM_MEP_PRIMARY_ID_COLUMN = TABLE_NAME + ".MEPPrimaryVid";

	/* layout */

	/**
	 * Columns description for table
	 */
	private static final EntityTable.ColumnDescriptor[] columns = { // column, width
	new EntityTable.ColumnDescriptor(CFM_MEP_ID_COLUMN, 47),
			new EntityTable.ColumnDescriptor(CFM_MEP_AID_COLUMN, 94),
			new EntityTable.ColumnDescriptor(CFM_MEP_PORT_COLUMN, 80),
			new EntityTable.ColumnDescriptor(CFM_MEP_DIRECTION_COLUMN, 100),
			new EntityTable.ColumnDescriptor(CFM_MEP_PRIMARY_ID_COLUMN, 100), };

	/**
	 * Constructor
	 */
	public CFMMaView() {
		super(ConfigViewTypeSpecifier.CFM_SINGLE_MA);

		try {
			jbInit();
			// Columns are set only after jbInit has put the table in its scroll pane; if either
			// throws, the exception is only printed and the view is still built, possibly without
			// columns.
			tableMEPs.setColumns(columns);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Starts disabled, and unlike Remove and MEP configure it is not bound to the table, so a
		// selection never enables it.
		this.buttonConfigure.setEnabled(false);

		// New is not bound to the table, so it stays usable with no row selected; only read-only
		// mode disables it.
		this.buttonNew.setEnabledOnReadOnly(false);

		// remove and MEP configure are enabled only while a MEP is selected
		this.buttonRemove.setEntityTable(this.tableMEPs);
		this.buttonRemove.setEnableCriterion(1);
		this.buttonRemove.setEnabledWhenEntityDisabled(false);
		this.buttonRemove.setEnabledOnReadOnly(false);

		this.buttonMEPConfigure.setEntityTable(this.tableMEPs);
		this.buttonMEPConfigure.setEnableCriterion(1);
		this.buttonMEPConfigure.setEnabledWhenEntityDisabled(false);
		this.buttonMEPConfigure.setEnabledOnReadOnly(false);

		this.buttonConfigure.setEnabledWhenEntityDisabled(false);
		this.buttonConfigure.setEnabledOnReadOnly(false);

		// MEP id cells are drawn as the value's plain toString text, or no text for null.
		tableMEPs.setColumnRenderer(CFM_MEP_ID_COLUMN, new MepNameRenderer());
	}

	/**
	 * Refresh component from model.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// The superclass refresh runs first; with no model set, nothing else is updated.
		CFMMaModel model = (CFMMaModel) getModel();

		if (model == null)
			return;

		if (model != null)
			model.refresh();

		// Clearing the selection before loading new data leaves Remove and MEP configure disabled
		// until the user picks a row again.
		this.tableMEPs.clearSelection();
		this.tableMEPs.setEntityTableData(model == null ? null : model.getTableData());
		this.tableMEPs.refresh();

		if (model != null) {
			// The command string selects the action: with no blocking condition it opens the MEP
			// dialog in ADD mode, otherwise it shows the message whose resource key getShowError
			// returns.
			buttonNew
					.setActionCommand(!hasError() ? "invokedialog:com.zalvaLix.pcgui.view.dialog.CFMMepDialogContent:ADD"
							: "showerror:" + getShowError());

			buttonMEPConfigure.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.CFMMepDialogContent:EDIT");

			// With no MA name the label keeps its previous text, "---" on first load.
			if (model.getMAName() != null) {
				valueMaName.setText(model.getMAName().toString());
			}

			String ccmInterval = "";

			// The interval is formatted into the localized CFMMaView.IntervalView pattern; with no
			// interval the label is set to an empty string.
			if (model.getMACCMInterval() != null) {
				ccmInterval = MessageFormat.format(GlobalResources.getLocalString("CFMMaView.IntervalView"),
						model.getMACCMInterval());
			}

			valueCCMInterval.setText(ccmInterval);

			Integer[] vlansList = model.getAssociatedVlan();

			// An empty list shows the localized NONE text; otherwise getVlansAsString joins the
			// entries, also printing NONE for each 0.
			if (vlansList.length == 0) {
				valueMaVlans.setText(GlobalResources.getLocalString(AIDPrefix.NONE));
			} else {
				valueMaVlans.setText(getVlansAsString(vlansList));
			}
		}
	}

	/**
	 * @return true if a new MEP cannot be added
	 */
	private boolean hasError() {

		CFMMaModel model = (CFMMaModel) this.model;

		// True when any one condition blocks adding a MEP: the model's MEP limit is reached, there
		// is no VLAN, no usable tagged port, or model.canAddMEP is false.
		return (model.isMepReachLimit() || !hasVlan() || !hasPorts() || !canAddMEP());
	}

	/**
	 * @return resource key of the message explaining why a MEP cannot be added
	 */
	private String getShowError() {

		// Checks run in a fixed order, so when several conditions fail the VLAN message wins, then
		// ports, then canAddMEP; the too-many-entries message appears only when all three pass and
		// hasError was true because of the MEP limit.
		if (!hasVlan())
			return "CFMMepDialogContent.noVlans.WarnMsg";
		else if (!hasPorts())
			return "CFMMepDialogContent.noPorts.WarnMsg";
		else if (!canAddMEP())
			return "CFMMADialogContent.ErrMsg.CannotAddMEPWhileMIPExist";
		else
			return "CFMMaView.ErrorMSG.TooManyEntries";
	}

	/**
	 * @return boolean
	 */
	private boolean canAddMEP() {
		try {

			CFMMaModel model = (CFMMaModel) this.model;
			// Any exception from the model is printed and counted as false, so a failing model
			// blocks New.
			return model.canAddMEP();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * @return boolean
	 */
	private boolean hasVlan() {

		try {

			CFMMaModel model = (CFMMaModel) this.model;
			Integer[] allVlans = model.getCFMMaVlansListArray();

			// Only the first entry is tested: {0} and {0, 5} both give false, {5, 0} gives true.
			if (allVlans == null || allVlans.length <= 0 || allVlans[0] == 0)
				return false;

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * @return true if some VLAN of the MA has a tagged port that is not a MIP port
	 */
	private boolean hasPorts() {

		try {

			CFMMaModel model = (CFMMaModel) this.model;
			Integer[] allVlans = model.getCFMMaVlansListArray();

			if (allVlans != null) {
				// Walks the MA's VLANs from last to first and returns true at the first tagged
				// port that the parent domain does not report as a MIP port; untagged ports are
				// skipped.
				for (int x = allVlans.length - 1; x >= 0; x--) {
					IVLAN vlan = model.getMetaLightNE().getIVLANSet().getVLAN(allVlans[x]);

					if (vlan.getPorts() != null) {
						for (int z = 0; z < vlan.getPorts().length; z++) {
							if (vlan.isTagged(vlan.getPorts()[z])) {

								ICFMDomain domainParent = model.getDomainParent();
								// The port is looked up in the domain by its toString form.
								boolean isPortMip = domainParent.isPortMip(vlan.getPorts()[z].toString());
								if (!isPortMip)
									return true;
							}
						}
					}

				}
			}
		} catch (Exception e) {
			// Any exception during the lookups is printed and treated as no usable port, which
			// makes hasError true.
			e.printStackTrace();
		}

		return false;

	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		// The superclass stores the model first; with a null argument the labels and table are
		// left as they were.
		super.setModelObject(model);

		CFMMaModel thisModel = (CFMMaModel) getModel();
		if (model == null) {
			return;
		}

		if (thisModel != null) {

			// The given model is refreshed before its table data is read.
			if (model != null)
				((CFMMaModel) model).refresh();

			this.tableMEPs.clearSelection();
			this.tableMEPs.setEntityTableData(model == null ? null : ((CFMMaModel) model).getTableData());

			if (thisModel.getMAName() != null) {
				// The localized title pattern is filled with the MA name, and the result becomes
				// the view's title format.
				titleFormat = new MessageFormat(MessageFormat.format(
						GlobalResources.getLocalString("CFMMaView.TitleFormat"), thisModel.getMAName().toString()));
				valueMaName.setText(thisModel.getMAName().toString());
			}

			String ccmInterval = "";

			if (thisModel.getMACCMInterval() != null) {
				ccmInterval = MessageFormat.format(GlobalResources.getLocalString("CFMMaView.IntervalView"),
						thisModel.getMACCMInterval());
			}

			valueCCMInterval.setText(ccmInterval);

			// Unlike refreshFromModel, an empty VLAN list here yields an empty label, since
			// getVlansAsString appends nothing.
			Integer[] mapVlans = ((CFMMaModel) model).getAssociatedVlan();
			valueMaVlans.setText(getVlansAsString(mapVlans));
		}
	}

	public ICFMMA getTreeNodeCFMMa() {
		CFMMaModel thisModel = (CFMMaModel) getModel();
		// Needs a model to be set; the cast assumes it is a CFMMaModel.
		return thisModel.getCFMMA();
	}

	public ICFMDomain getParentDomain() {
		CFMMaModel thisModel = (CFMMaModel) getModel();
		return thisModel.getDomainParent();
	}

	public IAgentEntity[] getSelectedEntities() {
		return this.tableMEPs.getSelectedEntities();
	}

	/**
	 * @return ICFMMep
	 */
	public ICFMMep getSelectedCfmMEP() {
		// The table allows single selection, so the first selected entity is the only one; returns
		// null when nothing is selected.
		if (getSelectedEntities() != null && getSelectedEntities().length > 0)
			return (ICFMMep) this.tableMEPs.getSelectedEntities()[0];

		return null;
	}

	private void jbInit() throws Exception {

		GroupPanel panelGroupMAValues = new GroupPanel();
		GroupPanel panelMEPListBottom = new GroupPanel();
		JPanel panelMAValues = new JPanel();
		JPanel panelButtons = new JPanel();
		JPanel panelValuesButton = new JPanel();
		FieldLabel labelCCMInterval = new FieldLabel();
		FieldLabel labelMaName = new FieldLabel();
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

		buttonNew.setEnabledOnReadOnly(false);
		buttonRemove.setEnabledOnReadOnly(false);
		buttonConfigure.setEnabledOnReadOnly(false);
		buttonMEPConfigure.setEnabledOnReadOnly(false);
		buttonNew.setText(GlobalResources.getLocalString("CFMMaView.ButtonNewMEP"));
		buttonRemove.setText(GlobalResources.getLocalString("CFMMaView.ButtonDeleteMEP"));
		buttonConfigure.setText(GlobalResources.getLocalString("CFMMaView.ButtonConfig"));
		buttonMEPConfigure.setText(GlobalResources.getLocalString("CFMMaView.ButtonMEPConfig"));

		panelGroupMAValues.setTitle(GlobalResources.getLocalString("CFMMaView.Title.MA"));
		panelMEPListBottom.setTitle(GlobalResources.getLocalString("CFMMaView.Title.AssociatedMeps"));

		labelCCMInterval.setText(GlobalResources.getLocalString("CFMMaView.CCMInterval"));
		labelMaName.setText(GlobalResources.getLocalString("CFMMaView.Name"));
		labelMaVlans.setText(GlobalResources.getLocalString("CFMMaView.VLANs"));

		// Placeholders shown until a model supplies values.
		valueCCMInterval.setText("---");
		valueMaName.setText("---");
		valueMaVlans.setText("---");
		valueCCMInterval.setText("---");

		// MA configure always opens the MA edit dialog; its command does not change on refresh.
		this.buttonConfigure.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.CFMMAEditDialogContent");

		// Remove is handled by a listener, while New, MEP configure and MA configure act through
		// their action commands.
		buttonRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonRemove_actionPerformed(e);
			}
		});

		panelMAValues.add(labelMaName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelMAValues.add(valueMaName, new GridBagConstraints(1, 0, 2, 1, 1, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));

		panelMAValues.add(labelMaVlans, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelMAValues.add(valueMaVlans, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		panelMAValues.add(labelCCMInterval, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelMAValues.add(valueCCMInterval, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		panelMAValues.add(this.buttonConfigure, new GridBagConstraints(4, 2, 1, 1, 1, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		tableMEPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(this.tableMEPs);

		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panelMEPListBottom.setMinimumSize(new Dimension(452, 140));
		jScrollPane1.setPreferredSize(new Dimension(452, 140));
		panelMEPListBottom.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));

		panelButtons.add(buttonNew);
		panelButtons.add(buttonMEPConfigure);
		panelButtons.add(buttonRemove);

		// A Swing component has one parent, so this second add moves buttonConfigure out of
		// panelMAValues into this panel.
		panelValuesButton.add(this.buttonConfigure, new GridBagConstraints(4, 1, 1, 1, 1, 0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		panelGroupMAValues.add(panelMAValues, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		panelGroupMAValues.add(panelValuesButton, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		this.add(panelGroupMAValues, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		// Weight 1 in both directions lets the MEP list take the extra space, while the button row
		// below stays anchored to the lower right.
		this.add(panelMEPListBottom, new GridBagConstraints(0, 1, 2, 4, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(10, 5, 0, 5), 0, 0));

		this.add(panelButtons, new GridBagConstraints(0, 5, 1, 1, 1, 0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));

	}

	@Override
	public void setVersionSupport(MLSupport ver) {

	}

	/**
	 * Joins the VLAN ids with ", " and prints the localized NONE text for each 0; for example {10,
	 * 0, 20} gives "10, " + NONE + ", 20", and an empty array gives "".
	 */
	private String getVlansAsString(Integer[] vlans) {

		StringBuffer buff = new StringBuffer();

		for (int i = 0; i < vlans.length; i++) {
			if (i != 0) {
				if (vlans[i] == 0) {
					buff.append(", " + GlobalResources.getLocalString(AIDPrefix.NONE));
				} else {
					buff.append(", " + vlans[i].toString());
				}
			} else {
				if (vlans[i] == 0) {
					buff.append(GlobalResources.getLocalString(AIDPrefix.NONE));
				} else {
					buff.append(vlans[i].toString());
				}
			}
		}

		return buff.toString();
	}

	/**
	 * @param e
	 */
	public void buttonRemove_actionPerformed(ActionEvent e) {
		// The ProcessWindow is created for the element before asking; the deletion runs only if
		// the warning dialog is confirmed.
		ProcessWindow processWindow = new ProcessWindow(this.model.getMetaLightNE().getPair().getNetworkElement());
		if (MessageDialog
				.showStandAloneWarningDialog(
						MessageFormat
								.format(com.zalvaLix.pcgui.GlobalResources
										.getLocalString("CFMMaView.DeleteCfmMEPDialogContent.WarnMsg"),
										getSelectedCfmMEP().getMEPId().toString()),
						com.zalvaLix.pcgui.GlobalResources.getLocalString("MEFViewForAll.Delete") + " "
								+ getSelectedCfmMEP().getMEPId().toString())) {

			processWindow.start(new Runnable() {
				@Override
				public void run() {
					com.zalvaLix.pcgui.model.config.CFMMaModel model = (com.zalvaLix.pcgui.model.config.CFMMaModel) CFMMaView.this
							.getModel();
					try {
						// The selected MEP is read again when the task runs, so the row selected
						// at that moment is the one deleted.
						model.deleteCfmMep((CFMAid) CFMMaView.this.getSelectedCfmMEP()
								.getAid());
					} catch (TL1ErrorException e) {
						// A TL1 error is reported through its description; other exceptions are
						// not caught here.
						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
					}
				}
			}, com.zalvaLix.pcgui.GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
					com.zalvaLix.pcgui.GlobalResources.getComTopFrame());
		}
	}

	/**
	 * MepNameRenderer
	 */
	class MepNameRenderer extends DefaultTableCellRenderer {
		/**
		 * @param value
		 *            Object
		 */
		@Override
		public void setValue(Object value) {
			// Sets the cell text to the value's toString, or no text when the value is null.
			setText(toString(value));
		}

		/**
		 * @param value
		 *            Object
		 * @return String
		 */
		private String toString(Object value) {
			if (value != null) {
				return value.toString();
			}
			return null;
		}
	}

}
