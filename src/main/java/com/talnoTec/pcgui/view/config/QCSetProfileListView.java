/*
 * Shows the QC set profiles as a single-selection table with Add, Edit and Delete buttons.
 * setModelObject binds the table to the model's table data and installs the cell renderers, and
 * refreshFromModel reapplies the columns, selects the first row if none is selected and sets what
 * Add does based on the row count. Delete asks for confirmation and then runs the deletion on the
 * model's profile set inside a ProcessWindow. initButtonsActions ties Edit and Delete to the table
 * selection and checks the delete permission before a delete starts. The two renderers join a
 * cluster aid with its description, reading it from the entity or from the model.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.QCSetProfileEntity;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.renderer.CellMergeRenderer;
import com.talnoTec.pcgui.comp.renderer.TableToolTipRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.QCSetProfileListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.QCSetProfilesConfigDialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class QCSetProfileListView extends ConfigView {
	/**
	 * Column keys are TABLE_NAME, a dot and a field name, e.g. "QClusterTable.Description". The
	 * same keys pick columns for setColumnRenderer and for the default sort.
	 */
	private static final String TABLE_NAME = "QClusterTable"; //$NON-NLS-1$
	private static final String PROFILE_ID_COLUMN = TABLE_NAME + ".qCSetProfileAid"; //$NON-NLS-1$
	private static final String Q0CLUSTER_AID_COLUMN = TABLE_NAME + ".q0ClusterAid"; //$NON-NLS-1$
	private static final String Q1CLUSTER_AID_COLUMN = TABLE_NAME + ".q1ClusterAid"; //$NON-NLS-1$
	private static final String DESCRIPTION_COLUMN = TABLE_NAME + ".Description"; //$NON-NLS-1$
	private static final String USED_BY_PORT_COLUMN = TABLE_NAME + ".UsedByPort"; //$NON-NLS-1$

    /**
     * Orders rows by the integer getNumberFromStrAId returns for each entity's aid, not by the aid
     * text. If either argument is null it returns 1 whichever side is null.
     */
    private static final Comparator<Object> PROFILEID_COMPARATOR = new Comparator<Object>() {
        @Override
		public int compare(Object o1, Object o2) {
            if ((o1 == null) || ((o2 == null)))
                return 1;
            if((((QCSetProfileEntity)o1) == null) || ((((QCSetProfileEntity)o2) == null)))
            	return 1;
            return new Integer(((QCSetProfileEntity)o1).getNumberFromStrAId(((QCSetProfileEntity)o1).getqCSetProfileAid())).
           		 compareTo(new Integer(((QCSetProfileEntity)o2).getNumberFromStrAId(((QCSetProfileEntity)o2).getqCSetProfileAid())));
        }
        @Override
		public boolean equals(Object obj)
        {
            return false;
        }
    };

	/**
	 * Only the profile id column gets its own comparator; the other columns get a key and a number
	 * only.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(PROFILE_ID_COLUMN, 92, PROFILEID_COMPARATOR),
		new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 125),
		new EntityTable.ColumnDescriptor(Q0CLUSTER_AID_COLUMN, 143),
		new EntityTable.ColumnDescriptor(Q1CLUSTER_AID_COLUMN, 214),
		new EntityTable.ColumnDescriptor(USED_BY_PORT_COLUMN, 75),
	};


	/**
	 * What Add does is set again on every refreshFromModel, depending on the row count; Edit and
	 * Remove are bound to the table in initButtonsActions.
	 */
	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonEdit = new DynamicButton();

	private final EntityTable table = new EntityTable();

	/** create a new QCSetProfileListView */
	public QCSetProfileListView() {
		super(ConfigViewTypeSpecifier.QCSETPROFILE_LIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("QCSetProfileListModel.TreeLabelFormat")); //$NON-NLS-1$
		titleFormat = new MessageFormat(GlobalResources.getLocalString("QCSetProfileListModel.TitleFormat")); //$NON-NLS-1$
		// If jbInit throws, the stack trace is printed and construction goes on, so the selection
		// listener and default sort are still set up.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			@Override
			public void valueChanged(ListSelectionEvent e){
				// Skips events fired while the selection is still changing, and events that leave
				// no row selected.
				if(e.getValueIsAdjusting() || (table.getSelectedEntities().length == 0)){
					return;
				}
	            SwingUtilities.invokeLater(new Runnable(){
	                @Override
					public void run() {
	                    if (table.getSelectedEntities().length == 0) {
	                        return;
	                    }
	                }
	            });
			}
        });
		table.setDefaultSortingColumn(PROFILE_ID_COLUMN);
	}

	/** set the model object for the QCSet Profile List view object */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// A null model clears the table. Any other model must be a QCSetProfileListModel, or the
		// cast throws ClassCastException.
		table.setEntityTableData(model == null ? null : ((QCSetProfileListModel) model).getTableData());
		// Renderers are installed only when a model exists, since Q1ProfileCellMergeRenderer reads
		// its descriptions from the model.
		if (model != null) {
			table.setColumnRenderer(Q1CLUSTER_AID_COLUMN, new Q1ProfileCellMergeRenderer());
            table.setColumnRenderer(Q0CLUSTER_AID_COLUMN, new Q0ProfileNameCellRenderer());
            table.setColumnRenderer(USED_BY_PORT_COLUMN, new TableToolTipRenderer());
            table.setColumnRenderer(DESCRIPTION_COLUMN, new TableToolTipRenderer());
		}
	}
	
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// Columns are reapplied before refresh so the table redraws with the full column set.
		table.setColumns(columns);
		table.refresh();
		// Selects the first row when rows exist but none is selected, so Edit and Delete have a
		// profile to work on right after a load.
		if ((table.getEntityTableData().getEntityCount() > 0)
				&& (table.getSelectedEntities().length == 0))
			table.getSelectionModel().setSelectionInterval(0, 0);
		// Caps the table at eight profiles. With 7 rows Add opens the dialog in "ADD" mode; with 8
		// or more it is given the too-many-entries message key.
		if(table.getEntityTableData().getEntityCount() < 8){
			buttonAdd.setDialogToInvoke(QCSetProfilesConfigDialogContent.class);
			buttonAdd.setArgs("ADD");
		}
		else
			buttonAdd.setErrorMessage("QCSetProfileListView.ErrorMSG.TooManyEntries");
	}

	/** @return the selected entities on the EntityTable on this class */
	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}

	/** @return the first selected QCSetProfile entity in the table of this class */
	public QCSetProfileEntity getSelectedProfile() {
		// Throws ArrayIndexOutOfBoundsException when nothing is selected; the selection mode set
		// in jbInit allows at most one selected entity.
		return (QCSetProfileEntity) table.getSelectedEntities()[0];
	}

	private void jbInit() throws Exception {
		JPanel panel1 = new JPanel();
		JPanel panelButtons = new JPanel();
        JPanel panelRate = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();
		setLayout(gridBagLayout1);
		panel1.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1)); //$NON-NLS-1$
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		buttonAdd.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Add")); //$NON-NLS-1$
		buttonRemove.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Delete")); //$NON-NLS-1$
		buttonEdit.setText(GlobalResources.getLocalString("DMTProfilesView.Button.Edit")); //$NON-NLS-1$
		panelRate.setOpaque(false);
		panelRate.setLayout(new GridBagLayout());
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		scrollPane1.getViewport().setBackground(Color.white);
		scrollPane1.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1)); //$NON-NLS-1$
		scrollPane1.setPreferredSize(new Dimension(452, 291));
		panelButtons.add(buttonAdd);
		panelButtons.add(buttonEdit);
		panelButtons.add(buttonRemove);
		panel1.add(scrollPane1, BorderLayout.CENTER);
		// Row 0 holds panelRate across two columns. Row 1 holds the scroll pane, and weighty 1
		// gives it all extra height. Row 2 puts the buttons in one column at the bottom right,
		// unstretched.
		GridBagConstraints gridbag = new GridBagConstraints(0, 0, 2, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 7, 0, -2), 0, 0);
		add(panelRate, gridbag);
		gridbag.anchor = GridBagConstraints.CENTER;
		gridbag.insets = new Insets(9, 9, 0, 3);
		gridbag.gridy++;
		gridbag.weighty = 1;
		add(scrollPane1, gridbag);
		gridbag.gridwidth = 1;
		gridbag.gridy++;
		gridbag.anchor = GridBagConstraints.SOUTHEAST;
		gridbag.fill = GridBagConstraints.NONE;
		gridbag.insets = new Insets(7, 9, 0, 3);
		gridbag.weighty = 0;
		add(panelButtons, gridbag);
		table.setColumns(columns);
		// Single selection makes index 0 in getSelectedProfile the only selected profile.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane1.setViewportView(table);
		scrollPane1.getViewport().setBackground(Color.white);
	}

	public void buttonRemove_actionPerformed(ActionEvent e) {
		// The aid is read before the dialog opens, and the background runnable deletes by that
		// captured value.
		final String profileID = getSelectedProfile().getqCSetProfileAid();
		if(MessageDialog.showStandAloneWarningDialog(MessageFormat.format
				(GlobalResources.getLocalString("QClusterProfileListView.WarnMsg.DeleteQueue"), profileID),
				GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + profileID)){
			// The deletion runs through ProcessWindow for the model's network element, with the
			// "Editing" message over the top frame. A TL1ErrorException is caught there and its
			// error description is shown in an error dialog.
			ProcessWindow processWindow = new ProcessWindow(
					model.networkElement);
			processWindow.start(new Runnable() {
				@Override
				public void run() {
					try {
						((QCSetProfileListModel) model).getQCSetProfileSet().deleteL0QClusterProfile(profileID);
					} catch (TL1ErrorException e) {
						MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
					}
				}
			},
			GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// Clears the table data after the superclass teardown, so the table no longer refers to
		// the model's data.
		table.setEntityTableData(null);
	}

	@Override
	public void initButtonsActions() {
		buttonAdd.setEnabledOnReadOnly(false);
		// Add and Edit declare the same TL1 command list from the dialog content class. Edit opens
		// that dialog with the "EDIT" argument, and Add's dialog and argument are set in
		// refreshFromModel.
		buttonAdd.setTl1Commands(QCSetProfilesConfigDialogContent.getTl1Command());
		buttonEdit.setDialogToInvoke(QCSetProfilesConfigDialogContent.class);
		buttonEdit.setTl1Commands(QCSetProfilesConfigDialogContent.getTl1Command());
		buttonEdit.setArgs("EDIT");
		buttonRemove.setEntityTable(table);
		// Remove and Edit get the same table, criterion and disabled-entity flag, so they are
		// enabled under the same selection conditions.
		buttonRemove.setEnableCriterion(1);
		buttonRemove.setEnabledWhenEntityDisabled(false);
		// The listener checks permission for the DLT QCSETPROFILE command first, so no
		// confirmation dialog appears when the user lacks it.
		buttonRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(
						CommandVerb.DLT, CommandModifier.QCSETPROFILE)))
					buttonRemove_actionPerformed(e);
			}
		});
		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(1);
		buttonEdit.setEnabledWhenEntityDisabled(false);
	}
	
	/**
	 * The cell value is the whole entity. Aid "A" with description "B" shows "A, B". A null, empty
	 * or single-space description shows just "A". A missing aid or a non-entity value shows "".
	 * The tooltip repeats the text.
	 */
	private class Q0ProfileNameCellRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

	        String text = "";
            if (value instanceof QCSetProfileEntity) {
            	QCSetProfileEntity setProfileEntity = (QCSetProfileEntity)value;
            	if(setProfileEntity == null || setProfileEntity.getq0ClusterAid() == null)
            		text = "";
            	else{
            		String descr = setProfileEntity.getq0ClusterDescription();
            		if((descr != null) && !(descr.isEmpty()) && !(descr.equals(" ")))
            			text = setProfileEntity.getq0ClusterAid() + ", " + descr;
            		else
            			text = setProfileEntity.getq0ClusterAid();
            	}
            }
            else
                text = "";
	        
	        setText(text);
	        setToolTipText(text);
	        return this;
	    }
	}

	private class Q1ProfileCellMergeRenderer extends CellMergeRenderer {
		public Q1ProfileCellMergeRenderer() {
			super(0);
		}

		@Override
        protected String getValueString(String valueStr) {
			QCSetProfileListModel thisModel = (QCSetProfileListModel)model;
			String descString = thisModel.getQClusterProfileDescription(valueStr);
			if(descString == null || descString.isEmpty())
				return valueStr;
			else
				return valueStr + ", " + descString;
        }
    }
}
