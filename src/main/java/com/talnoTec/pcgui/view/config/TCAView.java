/*
 * Shows a model's alert rows in an entity table, with a button that clears them and a checkbox
 * that mirrors the model's ignore-future-popups flag. The constructor builds the layout through
 * jbInit. setModelObject then picks one of two column sets by whether the network element supports
 * TCA_HISTORY and binds the model's table data. refreshFromModel copies the popup flag and message
 * into the checkbox and repaints the table. Checkbox changes write straight back to the model, and
 * initButtonsActions wires the clear button to the model's clearAlerts.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.LocationCFMRenderer;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.IModelWithPopup;
import com.talnoTec.pcgui.model.config.TCAModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

public class TCAView extends ConfigView
{  
	/**
	 * These keys identify columns both in the descriptor arrays and in setColumnRenderer, so a
	 * renamed key must change in every place it is used.
	 */
	private static final String AID_COLUMN = "TCAAlarmsTable.AlertAid";
	private static final String TYPE_COLUMN = "TCAAlarmsTable.Type";
	private static final String TIME_COLUMN = "TCAAlarmsTable.Time";
	private static final String LOCATION_COLUMN = "TCAAlarmsTable.Location";
	private static final String DIRECTION_COLUMN = "TCAAlarmsTable.Direction";
	private static final String TIME_PERIOD_COLUMN = "TCAAlarmsTable.TimePeriod";
	private static final String DESCRIPTION_COLUMN = "TCAAlarmsTable.Description";

	/**
	 * Seven columns, ending with the description column; used when the element does not support
	 * TCA_HISTORY.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsMavSession = {
			new EntityTable.ColumnDescriptor(AID_COLUMN, 57),
			new EntityTable.ColumnDescriptor(TYPE_COLUMN, 76),
			new EntityTable.ColumnDescriptor(TIME_COLUMN, 111),
			new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 54),
			new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 58),
			new EntityTable.ColumnDescriptor(TIME_PERIOD_COLUMN, 65),
			new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 169)
	};

	/**
	 * Six columns with no description column; used when the element supports TCA_HISTORY.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsTL1Session = {
			new EntityTable.ColumnDescriptor (AID_COLUMN, 50),
			new EntityTable.ColumnDescriptor (TYPE_COLUMN, 60),
			new EntityTable.ColumnDescriptor (TIME_COLUMN, 102),
			new EntityTable.ColumnDescriptor (LOCATION_COLUMN, 44),
			new EntityTable.ColumnDescriptor (DIRECTION_COLUMN, 41),
			new EntityTable.ColumnDescriptor (TIME_PERIOD_COLUMN, 54)
	};

	private final MultiValueCheckBox checkBoxIgnoreFuturePopupWindow = new MultiValueCheckBox();
	private final DynamicButton dynamicButtonClearTable = new DynamicButton();

	private final EntityTable table = new EntityTable();


	public TCAView()
	{
		super(ConfigViewTypeSpecifier.TCA);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("TCAView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("TCAView.TitleFormat"));

		// A failure in jbInit is only printed, so the constructor still returns a view whose
		// layout may be incomplete.
		try {
			jbInit();
		} catch (Exception e) {
		    e.printStackTrace();

		}
	}

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		BorderLayout borderLayout1 = new BorderLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		JScrollPane jScrollPaneTable = EntityTable.createScrollPaneForEntityTable();
		JPanel jPanelTable = new JPanel();
		JPanel jPanelButtons = new JPanel();
		GridLayout gridLayout1 = new GridLayout();
		this.setLayout(gridBagLayout1);
		table.setBackground(Color.white);
		table.setRowHeight(17);
		
		// Renderers are bound by column key here, before setModelObject has chosen which column
		// set the table shows.
		table.setColumnRenderer(DESCRIPTION_COLUMN, new DescriptionColumnRenderer());
		table.setColumnRenderer(LOCATION_COLUMN, new LocationCFMRenderer.LocationCFMTableCellRenderer(Integer.valueOf(0)));
		dynamicButtonClearTable.setText(GlobalResources.getLocalString("TCAView.Button.ClearTable"));
		jScrollPaneTable.getViewport().setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
        jScrollPaneTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
		// The minimum size stops the grid bag from shrinking the table away when the panel is
		// small.
		jScrollPaneTable.setMinimumSize(new Dimension(452, 124));  
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		checkBoxIgnoreFuturePopupWindow.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				checkBoxEnablePopupWindow_itemStateChanged(e);
			}
		});
	
		jScrollPaneTable.getViewport().add(table, null);
		jPanelTable.setLayout(borderLayout1);
		jPanelTable.setOpaque(false);
		jPanelButtons.setLayout(flowLayout1);
		jPanelButtons.setOpaque(false);
		jPanelButtons.add(dynamicButtonClearTable, null);
		gridLayout1.setHgap(5);
		
		// The table spans both grid columns of row 0 and takes all vertical weight. The checkbox
		// (left) and the button panel (right) share row 1 with zero vertical weight, so any extra
		// height goes to the table.
		this.add(jScrollPaneTable, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		this.add(jPanelButtons, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		this.add(checkBoxIgnoreFuturePopupWindow, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
	
	
	
	}

	/**
	 * Casts the model to TCAModel, so it needs a non-null model of that type to have been set.
	 */
	void doClearTable(ActionEvent e)
	{
		((TCAModel) model).clearAlerts();
	}

	@Override
	public void refreshFromModel()
	{
		// Runs the base refresh first; the casts below assume the model also implements
		// IModelWithPopup.
		super.refreshFromModel();

		checkBoxIgnoreFuturePopupWindow.setSelected(((IModelWithPopup) model).getIgnoreFuturePopups());
		// The label text comes from the model on each refresh rather than from a fixed resource.
		checkBoxIgnoreFuturePopupWindow.setText(((IModelWithPopup) model).getPopupCheckBoxMessage());
		table.refresh();
	}

	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// With a null model, the current column set and button visibility stay as they are. Only
		// the table data is cleared, through the null passed below.
		if (model != null) {
			// The column set is chosen before the data is bound, so the rows are laid out against
			// the columns that match this element.
			if (model.getMetaLightNE().isSupported(SupportItem.TCA_HISTORY))
				table.setColumns(columnsTL1Session);
			else
				table.setColumns(columnsMavSession);
			dynamicButtonClearTable.setVisible(true);
		}
		table.setEntityTableData(model == null ? null : ((TCAModel) model).getTableData());
	}

	/**
	 * Copies the checkbox's current selection into the model's ignore-future-popups flag each time
	 * its item state changes.
	 */
	void checkBoxEnablePopupWindow_itemStateChanged(ItemEvent e)
	{
		((IModelWithPopup) model).setIgnoreFuturePopups(checkBoxIgnoreFuturePopupWindow.getSelected());
	}

	/**
	 * Shows the full description as a tooltip, so text cut off by the column width can still be
	 * read.
	 */
	private static class DescriptionColumnRenderer extends DefaultTableCellRenderer
	{
		@Override
		public void setValue(Object value)
		{
			super.setValue(value);
			setToolTipText(value.toString());
		}
	}

	/**
	 * Release all acquired resources and detach from other objects.
	 */
	@Override
	public void destroy()
	{
		super.destroy();
		// Passing null detaches the table from the model's data after the base cleanup.
		table.setEntityTableData(null);
	}

	@Override
	public void initButtonsActions()
	{
		// clear table
		dynamicButtonClearTable.addActionListener(new ActionListener()
				{
			public void actionPerformed(ActionEvent e)
			{
				doClearTable(e);
			}
				});
	}
}
