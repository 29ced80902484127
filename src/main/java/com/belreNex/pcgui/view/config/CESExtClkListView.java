/*
 * Shows the external clocks of a network element as a table, with buttons to configure them,
 * provision their alarms and jump to the clock and L2CP views. The constructor fixes the base
 * columns and builds the layout. setModelObject loads the model's rows, adds an SSM column when
 * the element supports SSM, and picks the title pattern. refreshFromModel redraws the rows and,
 * when the first IHSL's site is STU_R, turns off alarm provisioning and makes the edit button show
 * an error message. initButtonsActions binds the action buttons to the table.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.ExternalClock;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.AlarmProvisioningButton;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.CESClockModel;
import com.belreNex.pcgui.model.config.CESExtClkListModel;
import com.belreNex.pcgui.model.config.L2CPMACListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.ExtClkDialogContent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class CESExtClkListView extends ConfigView {
	private static final String TABLE_NAME = "ExtClkListTable";
	private static final String AID_COLUMN = TABLE_NAME + ".Aid";
	private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
	private static final String STATE_COLUMN =  TABLE_NAME + ".Enabled";
	private static final String CLOCK_COLUMN =  TABLE_NAME + ".Clock";
	private static final String SSMQL_COLUMN =  TABLE_NAME + ".SsmQL"; 
		
	
	/**
	 * Base columns in display order, each with its width. The array is static, so every instance
	 * of the view starts from the same four descriptors.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = { 
		new EntityTable.ColumnDescriptor(AID_COLUMN, 43),
		new EntityTable.ColumnDescriptor(STATE_COLUMN, 84),
		new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94),
		new EntityTable.ColumnDescriptor(CLOCK_COLUMN, 120),
	};

	private final EntityTable table=new EntityTable();
	private final DynamicButton b_editConf=new DynamicButton();
	private final AlarmProvisioningButton b_alarms=new AlarmProvisioningButton();
	
	private final LinkButton b_viewClock=new LinkButton();
	private final LinkButton b_viewL2CP=new LinkButton();

	public CESExtClkListView() {
		super(ConfigViewTypeSpecifier.CESEXTCLKLIST);
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("CESExtClkListView.TreeLabelFormat"));
		titleFormat=new MessageFormat(GlobalResources.getLocalString("CESExtClkListView.TitleFormat"));
		
		// Create table according to columns descriptors
		table.setColumns(columns);
		// Renderers are matched by column name, so these keys must equal the names in the
		// descriptors above.
		table.setColumnRenderer(ALARMS_COLUMN,EntityTable.alarmStatusRenderer);
		table.setColumnRenderer(STATE_COLUMN,EntityTable.primaryStateRenderer);
		// If jbInit throws, the stack trace is only printed and construction still finishes,
		// possibly with a partial layout.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	} // CESExtClkListView

	/**
	 * Get selected Ext Clock
	 * @returns the selected object or <code>null</code> if no selection exists 
	 */
	public ExternalClock getSelectedClock() {
		// Zero or several selected rows both give null. The cast expects every row entity to be an
		// ExternalClock.
		IAgentEntity[] entities = table.getSelectedEntities();
		return (entities.length == 1)?(ExternalClock) entities[0]:null;
	}
	
	public void setModelObject(ConfigScreenModel modelObject) {
		super.setModelObject(modelObject);
		
		if(modelObject!= null && modelObject.getMetaLightNE().isSupported(SupportItem.SSM)){
			// Index 4 puts the SSM QL column straight after the four base columns, so it becomes
			// the fifth column.
			table.addColumnWithIndex(new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(SSMQL_COLUMN, 211)}, new int[]{4});
			table.setColumnRenderer(SSMQL_COLUMN, new ToolTipRenderer());
		}

		// A null model clears the table rather than keeping the previous rows.
		table.setEntityTableData((modelObject == null) ? null:((CESExtClkListModel) modelObject).getTableData());
		
		// The CPE title is used when the first IHSL's site is STU_R. The else branch resets the
		// default title, so a view reused for another model does not keep an earlier CPE title.
		if((modelObject!=null && modelObject.getMetaLightNE().getIHSL(1)!=null && modelObject.getMetaLightNE().getIHSL(1).getSite()!=null) && modelObject.getMetaLightNE().getIHSL(1).getSite().equals(Site.STU_R)){
			titleFormat=new MessageFormat(GlobalResources.getLocalString("CESExtClkListView.TitleFormat.Cpe"));
				}else{
					titleFormat=new MessageFormat(GlobalResources.getLocalString("CESExtClkListView.TitleFormat"));
				}
		
	} // setModelObject
	


	/**
	 * Render the component
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		// Stays false when there is no model, so the edit button then gets the dialog rather than
		// the error message.
		boolean isCPE = false;
		// Fill the table
		table.refresh();

		// Update the configuration button
		if(model!=null){
			// Alarms cannot be provisioned on the CPE side
			if(model.getMetaLightNE().getIHSL(1)!=null && model.getMetaLightNE().getIHSL(1).getSite()!=null && model.getMetaLightNE().getIHSL(1).getSite().equals(Site.STU_R)){
				b_alarms.setEnabled(false);
				isCPE = true;
			}else{
				isCPE = false;
				b_alarms.setEnabled(true);
			}
			
		}
		// On a CPE site the edit button only shows the CannotConfigCPE message. Elsewhere it opens
		// MultipleEntitiesDialogContent and passes the ExtClkDialogContent class name as its
		// argument.
		if(isCPE){
			b_editConf.setErrorMessage("CESExtClkListView.ErrorMSG.CannotConfigCPE");
		}else{
			b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
			b_editConf.setArgs(ExtClkDialogContent.class.getName());
		}
	} // refreshFromModel

	//
	//	Initialization
	//
	private void jbInit() throws Exception {
		// A JTable shows its header by itself only inside a scroll pane, so the header is taken
		// here and placed NORTH of the table in p_table.
		JTableHeader header = table.getTableHeader();
		JPanel p_table = new JPanel();
		GridBagLayout this_layout = new GridBagLayout();
		JPanel p_buttons = new JPanel();
		JPanel p_links = new JPanel();

		BorderLayout borderLayout1 = new BorderLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		FlowLayout flowLayout2 = new FlowLayout();

		this.setLayout(this_layout);

		p_buttons.setLayout(flowLayout2);
		b_viewClock.setText(GlobalResources.getLocalString("ExtClkListView.Button.ViewClock"));
		b_editConf.setText(GlobalResources.getLocalString("ExtClkListView.Button.Config"));
		b_viewL2CP.setText(GlobalResources.getLocalString("ExtClkListView.Button.ViewL2CP"));
		p_buttons.setOpaque(false);

		p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		p_table.setOpaque(false);
		p_table.setLayout(borderLayout1);

		p_links.setOpaque(false);
		p_links.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		flowLayout2.setVgap(0);

		// Layout the components
		this.add(p_table,
			new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 2), 0, 0));

		// Row 0 holds the table across three grid columns. In row 1, the buttons sit in column 1
		// anchored to the right. The links panel in column 0 has vertical weight 1, so it takes up
		// the spare height below.
		this.add(p_buttons,
			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));

		this.add(p_links,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));

		// These adds set the left-to-right order of the buttons.
		p_buttons.add(b_viewL2CP, null);
		p_buttons.add(b_viewClock, null);
		p_buttons.add(b_alarms, null);
		p_buttons.add(b_editConf, null);

		p_table.add(table, BorderLayout.CENTER);
		p_table.add(header, BorderLayout.NORTH);

	} // jbInit
	
	/**
	 * Shows the localized cell value and repeats it as the tooltip, so text cut off by the column
	 * width can still be read. A null value clears both the text and the tooltip.
	 */
	private class ToolTipRenderer extends DefaultTableCellRenderer{

		@Override
		public void setValue(Object value) {
			if (value != null){
			    setText(GlobalResources.getLocalString(value));
			    setToolTipText(GlobalResources.getLocalString(value));
			}
			else{
			    setText("");
			    setToolTipText("");
			}
		}
		
			
	}

	@Override
	public void destroy() {
		super.destroy();
		// Drops the table's reference to the model data once the view is torn down.
		table.setEntityTableData(null);
	}

	@Override
	public void initButtonsActions() {
		// The edit button is enabled whenever the selection is not empty, even for disabled
		// entities, and it carries the dialog's TL1 commands. Whether it opens the dialog is set
		// in refreshFromModel.
		b_editConf.setEntityTable(table);
		b_editConf.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		b_editConf.setEnabledWhenEntityDisabled(true);
		b_editConf.setTl1Commands(ExtClkDialogContent.getTl1Command());
		
		// The link buttons open the clock and L2CP MAC list views. They stay usable in read-only
		// mode and for disabled entities.
		b_viewClock.setNavigateToView(CESClockModel.class);
		b_viewL2CP.setNavigateToView(L2CPMACListModel.class);
		b_viewClock.setEnabledOnReadOnly(true);
		b_viewClock.setEnabledWhenEntityDisabled(true);
		b_viewL2CP.setEnabledOnReadOnly(true);
		b_viewL2CP.setEnabledWhenEntityDisabled(true);
		
		b_alarms.setEntityTable(table);
	}
	
	
}
