/*
 * Shows the DSX1 type and PWE load size of up to two selected NEs side by side, in a scrollable
 * grid with a column-header panel on the left. The constructor builds the layout through jbInit,
 * which calls setSetupTabPanel to place the header panel and the two NE value panels in one row.
 * refreshFromModel and refresh take the selected NE keys from the parent connection view and call
 * setSetupValuesNe for each NE. setSetupValuesNe clears that NE's cells and refills them from a
 * MultiNeDSx1ConnectionTreeModel, so the model set on this view must be of that type for the casts
 * to succeed.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.LabelsToTablePanel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.MultiNeDSx1ConnectionTreeModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class LogicalConnectivityDSX1SystemView extends ConfigView {
	private final JPanel panelBottomDSX1SysParamaters = new JPanel(new FlowLayout());
	/**
	 * Value panels for NE1 and NE2; columnsPanel holds only the header labels that line up with
	 * their rows.
	 */
	public LabelsToTablePanel panelNE1DSX1SysParamaters = new LabelsToTablePanel(this);
	public LabelsToTablePanel panelNE2DSX1SysParamaters = new LabelsToTablePanel(this);
	public LabelsToTablePanel columnsPanel = new LabelsToTablePanel(this);

	/**
	 * Cell index 0 holds the DSX1 type and index 1 the load size, in the order of
	 * columnsSetupTable.
	 */
	private static final int COLUMN_DSX1_TYPE = 0;
	private static final int COLUMN_CES_LOAD_TYPE = 1;

	private static final int HEIGHT_DESCRIPTION = 30;
	private static final int WIDTH_COLUMN_PANEL = 65;
	private static final int HEIGHT_SCROLL_COLUMN_PANEL = 130;

	/**
	 * Parent view whose logicalViewPanel supplies the keys of the selected NE1 and NE2.
	 */
	private final DSX1ConnectionView logicalViewParanet;
	/**
	 * Unit suffixes appended to the load size, as in "8(Frames)".
	 */
	private static final String FRAMES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Frames");
	private static final String BYTES_STRING = GlobalResources.getLocalString("LogicalConnectivityDSX1CESClkView.label.Bytes");

	/**
	 * creates the DSX1 system parameters view
	 * 
	 * @param newLogicalViewParanet
	 */
	public LogicalConnectivityDSX1SystemView(DSX1ConnectionView newLogicalViewParanet) {
		super(ConfigViewTypeSpecifier.DSX1_CONNECTIVITY);
		titleFormat = new MessageFormat(com.talnoTec.pcgui.GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.TitleFormat"));
		logicalViewParanet = newLogicalViewParanet;
		// A failure while building the layout is only printed, so the view can be left partly
		// built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		FlowLayout flowLayout1 = new FlowLayout();
		CustomScrollPane scrollBottomPanel = new CustomScrollPane();

		this.setLayout(new GridBagLayout());
		this.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		panelBottomDSX1SysParamaters.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		flowLayout1.setHgap(10);
		panelBottomDSX1SysParamaters.setOpaque(true);
		panelBottomDSX1SysParamaters.setLayout(new GridBagLayout());
		// Fills the inner panel with the header and value panels before that panel becomes the
		// scroll pane's view.
		setSetupTabPanel();
		scrollBottomPanel.setMinimumSize(new Dimension(240, HEIGHT_SCROLL_COLUMN_PANEL));
		scrollBottomPanel.getViewport().setOpaque(false);

		scrollBottomPanel.setViewportView(panelBottomDSX1SysParamaters);
		scrollBottomPanel.getViewport().add(panelBottomDSX1SysParamaters);
		this.add(scrollBottomPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

	}

	public void setSetupTabPanel() {
		String[] columnsSetupTable = { GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.DSX1Type"),
				GlobalResources.getLocalString("LogicalConnectivityDSX1SystemView.ColumnsDSX1SystemTable.PWELoadSize") };

		// One header label is made for each entry of columnsSetupTable, which gives two.
		columnsPanel.initOnlyColumnsLabelsInTables(columnsSetupTable.length, false, true, false, true);
		columnsPanel.setColumnsFields(columnsSetupTable);
		columnsPanel.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		// Each NE panel gets two cells in a single set, addressed with locate 0 by refresh and
		// clearValues.
		panelNE1DSX1SysParamaters.initLabelsInTables(columnsSetupTable.length, 1, false, false, null);
		panelNE2DSX1SysParamaters.initLabelsInTables(columnsSetupTable.length, 1, false, false, null);
		// The header height is copied from NE1's preferred height so both line up, so this has to
		// follow NE1's initLabelsInTables call.
		columnsPanel.setPreferredSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1DSX1SysParamaters.getPreferredSize().height));
		columnsPanel.setMinimumSize(new Dimension(WIDTH_COLUMN_PANEL, panelNE1DSX1SysParamaters.getPreferredSize().height));
		panelNE1DSX1SysParamaters.setColumnsFields(columnsSetupTable);
		panelNE1DSX1SysParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE1DSX1SysParamaters.setColumnLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		panelNE2DSX1SysParamaters.setValueLabelBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);

		panelBottomDSX1SysParamaters.add(columnsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelBottomDSX1SysParamaters.add(panelNE1DSX1SysParamaters, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The left inset of 20 separates the NE2 values from the NE1 values.
		panelBottomDSX1SysParamaters.add(panelNE2DSX1SysParamaters, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));

	}

	/**
	 * refresh the view from the model and keep the view properties
	 */
	@Override
	public void refreshFromModel() {
		// The base refresh runs first, then the DSX1 cells are refilled.
		super.refreshFromModel();
		refresh();
	}

	public void refresh() {
		// With no model, nothing is cleared or refilled and both panels keep their old text.
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) this.getModel();
		if (model == null)
			return;
		// NE1 is refilled on every refresh; the NE2 panel is touched only when an NE2 is selected,
		// otherwise it keeps its previous values.
		setSetupValuesNe((String) logicalViewParanet.logicalViewPanel.getSelectedNE1(), 1, 0);
		if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
			GlobalResources.convertNeTidToVerKey((String) logicalViewParanet.logicalViewPanel.getSelectedNE2());
			setSetupValuesNe((String) logicalViewParanet.logicalViewPanel.getSelectedNE2(), 2, 0);
		}
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
	}

	/**
	 * Delegates to the model held by the base view.
	 */
	public IMetaLightNE getMetaLightNE() {
		return model.getMetaLightNE();
	}

	/**
	 * Version support does not change this view.
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
	}

	/**
	 * fills the DSX1 type and load size of the selected NE (1 or 2) into its panel
	 */
	public void setSetupValuesNe(String key, int neIndex, int locate) {

		// Clearing comes before the model check, so with a null model the NE's cells end up blank.
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) this.getModel();
		clearValues(neIndex);
		if (model == null)
			return;
		// A key stays "" when its NE is not selected, and that "" is what the model lookups below
		// receive.
		String neKey1 = "";
		String neKey2 = "";
		if (logicalViewParanet.logicalViewPanel.getSelectedNE1() != null) {
			neKey1 = (String) (logicalViewParanet.logicalViewPanel.getSelectedNE1());
			GlobalResources.convertNeTidToVerKey(neKey1);
		}
		if (logicalViewParanet.logicalViewPanel.getSelectedNE2() != null) {
			neKey2 = (String) (logicalViewParanet.logicalViewPanel.getSelectedNE2());
		}
		if (neKey2 != null) {
			GlobalResources.convertNeTidToVerKey(neKey2);
		}
		// Any index other than 1 is treated as NE2.
		if (neIndex == 1) {
			// As in the NE2 branch, an NE1 key the model does not know skips the CES check; an NE
			// without CES support keeps the cleared cells.
			if (model.getNE(neKey1) != null) {
				// For example, a known NE1 whose MetaLightNE does not support CES returns here
				// with both cells blank.
				if (!model.getNE(neKey1).getMetaLightNE().isSupported(SupportItem.CES)) {
					return;
				}
			}

			Object dsx1Type = model.getDSX1TypeSystem(neKey1);
			panelNE1DSX1SysParamaters.setValueText(0, locate, GlobalResources.getLocalString(dsx1Type));

			Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey1);
			Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey1);
			// Frames win over bytes because they are written second: bytes 64 and frames 8 show
			// "8(Frames)". Bytes alone show "64(Bytes)", and the cell is set to empty only when
			// both are null.
			if (loadSizeBytes != null) {
				panelNE1DSX1SysParamaters.setValueText(1, locate, loadSizeBytes + "(" + BYTES_STRING + ")");
			}
			if (loadSizeFrames != null) {
				panelNE1DSX1SysParamaters.setValueText(1, locate, loadSizeFrames + "(" + FRAMES_STRING + ")");
			} else if (loadSizeBytes == null) {
				panelNE1DSX1SysParamaters.setValueText(1, locate, "");
			}

		} else {
			if (model.getNE(neKey2) != null) {
				if (!model.getNE(neKey2).getMetaLightNE().isSupported(SupportItem.CES)) {
					return;
				}
			}
			// Same fill rules as NE1, applied to the NE2 key and panel.
			Object dsx1Type = model.getDSX1TypeSystem(neKey2);
			panelNE2DSX1SysParamaters.setValueText(0, locate, GlobalResources.getLocalString(dsx1Type));

			Integer loadSizeBytes = model.getCESSystemLoadSizeBytes(neKey2);
			Integer loadSizeFrames = model.getCESSystemLoadSizeFrames(neKey2);
			if (loadSizeBytes != null) {
				panelNE2DSX1SysParamaters.setValueText(1, locate, loadSizeBytes + "(" + BYTES_STRING + ")");
			}
			if (loadSizeFrames != null) {
				panelNE2DSX1SysParamaters.setValueText(1, locate, loadSizeFrames + "(" + FRAMES_STRING + ")");
			} else if (loadSizeBytes == null) {
				panelNE2DSX1SysParamaters.setValueText(1, locate, "");
			}

		}

	}

	/**
	 * Blanks the type and load-size cells of set 0 of the chosen NE panel; any index other than 1
	 * clears NE2.
	 */
	public void clearValues(int neIndex) {
		MultiNeDSx1ConnectionTreeModel model = (MultiNeDSx1ConnectionTreeModel) this.getModel();
		if (neIndex == 1) {
			panelNE1DSX1SysParamaters.setValueText(0, 0, "");
			panelNE1DSX1SysParamaters.setValueText(1, 0, "");
		} else {
			panelNE2DSX1SysParamaters.setValueText(0, 0, "");
			panelNE2DSX1SysParamaters.setValueText(1, 0, "");
		}

	}

}
