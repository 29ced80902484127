/*
 * A modal Swing dialog, owned by the application's top frame, that lists the remote MEP entries of
 * a CFM remote list model in a single-selection EntityTable with four configured columns. The
 * constructor lays out the components through jbInit, titles the dialog with the MEP id, keeps the
 * model, parent view and NE key, and then loads the table data and binds renderers by column key.
 * refresh swaps in table data from a newly supplied model, and getSelectedEntities exposes the
 * user's selection. The Close button and the window-closing event both hand teardown to the parent
 * view through destroyAdvance, but only when that parent is a CFMMepView.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.CFMRemoteListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CFMMepView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class CFMMepExtendRemoteDialogContent extends JDialog  {
	private static final String TABLE_NAME = "MEPRemoteTable";
	/**
	 * Initial dialog size in pixels, applied in jbInit as 420 wide by 295 high.
	 */
	private static final int HEIGHT = 295;
	private static final int WIDTH = 420;
	/**
	 * Column keys that also name the columns when renderers are bound; only four of them are
	 * placed in the columns array.
	 */
	private static final String CFM_RMEP_AID_COLUMN = "MEPRemoteTable.Aid";
	private static final String CFM_RMEP_ID_COLUMN = "MEPRemoteTable.RemoteMepID";
	private static final String CFM_RMEP_FLT_TO_TIME_COLUMN = "MEPRemoteTable.RemoteFltToKTime";
	private static final String CFM_RMEP_RRDI_COLUMN = "MEPRemoteTable.RemoteRDI";
	private static final String CFM_RMEP_PORT_STATUS_COLUMN = "MEPRemoteTable.RemotePortStateTLV";
	private static final String CFM_RMEP_IF_STATUS_COLUMN = "MEPRemoteTable.RemoteIFStateTlv";
	private static final String CFM_RMEP_CHSID_TYPE_COLUMN = "MEPRemoteTable.RemoteCHSType";
	private static final String CFM_RMEP_CHSID_COLUMN = "MEPRemoteTable.RemoteCHSID";
	private static final String CFM_RMEP_MAN_ADDR_COLUMN = "MEPRemoteTable.RemoteManAdd";
	private static final String CFM_RMEP_MAN_ADDR_TYPE_COLUMN = "MEPRemoteTable.RemoteManAddType";
    

	/**
	 * The model given at construction; refresh reads data from the model passed to it and does not
	 * reassign this field.
	 */
	private CFMRemoteListModel remoteListModel;
	/**
	 * Both close handlers check that this is a CFMMepView before delegating teardown to it.
	 */
	private ConfigView parentView;
	private String neKey;
	
	private EntityTable tableMepsRemote = new EntityTable();
	private JPanel panelAll = new JPanel();
	private JPanel panelButtons = new JPanel();
	
	private DynamicButton buttonClose = new DynamicButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	/**
	 * Created by the EntityTable factory; jbInit puts the table into this pane's viewport as its
	 * last layout step.
	 */
	private JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();
	/**
	 * Static, so every instance shares it; setColumns in the constructor applies these descriptors
	 * in this order.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(CFM_RMEP_ID_COLUMN,48),
		new EntityTable.ColumnDescriptor(CFM_RMEP_CHSID_TYPE_COLUMN,92),
		new EntityTable.ColumnDescriptor(CFM_RMEP_MAN_ADDR_TYPE_COLUMN,138),
		new EntityTable.ColumnDescriptor(CFM_RMEP_FLT_TO_TIME_COLUMN,120)
	};

	
	
	public CFMMepExtendRemoteDialogContent(ConfigView configView,	CFMRemoteListModel model, String newNeKey) {
		// The true flag makes the dialog modal, so it blocks input to the top frame while it is
		// shown.
		super(GlobalResources.getComTopFrame(),true);
		try {
			// Layout is built first so the components already exist when the title, data and
			// renderers are applied.
			jbInit();
			// The localized pattern receives the MEP id as argument {0}.
			setTitle(MessageFormat.format(GlobalResources.getLocalString("MEPRemoteTableAdvance.TitleFormat"), model.getCfmMEP().getMEPId()));
			remoteListModel = model;
			parentView = configView;
			neKey = newNeKey;
			// Columns are set before the data and renderers, because renderers are bound by the
			// same column keys.
			tableMepsRemote.setColumns(columns);
			// A null model leaves the table with null data.
			tableMepsRemote.setEntityTableData(model == null ? null : model.getTableData());
			
			tableMepsRemote.setColumnRenderer(CFM_RMEP_ID_COLUMN, new MepNameRenderer());

		}
		catch (Exception err) {err.printStackTrace();}
		// These two renderers are bound outside the try block, so they are attached even if the
		// setup above threw.
		tableMepsRemote.setColumnRenderer(CFM_RMEP_CHSID_TYPE_COLUMN, new ChsiTypeRenderer());
		tableMepsRemote.setColumnRenderer(CFM_RMEP_FLT_TO_TIME_COLUMN, new UpTimeRenderer());
		
		// Turning off cell selection and allowing one selection at a time makes a click select a
		// whole single row.
		tableMepsRemote.setCellSelectionEnabled(false);
		tableMepsRemote.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableMepsRemote.getTableHeader().setResizingAllowed(true);
		
		tableMepsRemote.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
	}


	/**
	 * Full refresh of the dialog
	 * @param neKey - the network element key
	 * @param newModel of the remote MEPs list
	 */
	public void refresh(String neKey, ConfigScreenModel newModel) {
		CFMRemoteListModel model = ((CFMRemoteListModel)newModel);
		// Clears the old selection first so a row index from the previous data is not left
		// selected against the new rows.
		tableMepsRemote.clearSelection();
		// The cast throws ClassCastException if any other ConfigScreenModel subtype is passed; a
		// null model gives null table data.
		tableMepsRemote.setEntityTableData(newModel == null ? null : ((CFMRemoteListModel)newModel).getTableData());
		tableMepsRemote.refresh();

	}

	/**
	 * @return The current selected remote MEPs
	 */
	public IAgentEntity[] getSelectedEntities() {
		return tableMepsRemote.getSelectedEntities();
	}

	private void jbInit() throws Exception {
		
		this.setSize(new Dimension(WIDTH, HEIGHT));

		getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		((JPanel) getContentPane()).setBorder(
			BorderFactory.createLineBorder(
				UIResources.getColorResource("Dialog.Border.COLOR"),
				1));
		panelAll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		// Closing the window through its frame takes the same teardown path as the Close button.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				windowClose_actionPerformed(e);
			}
		});
		panelAll.setLayout(new GridBagLayout());
		tableMepsRemote.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		buttonClose.setPreferredSize(new Dimension(90, 20));
		buttonClose.setText(GlobalResources.getLocalString("Button.Close"));
		buttonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonClose_actionPerformed(e);
			}
		});
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		scrollPane1.setViewportBorder(BorderFactory.createLineBorder(Color.black));
		scrollPane1.getViewport().setBackground(Color.white);
		scrollPane1.setAutoscrolls(true);
		scrollPane1.setOpaque(false);
		tableMepsRemote.getTableHeader().setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
		tableMepsRemote.setAutoscrolls(false);
		// With AUTO_RESIZE_OFF the columns are not stretched to fit the viewport, so a horizontal
		// scroll bar appears once they are wider.
		tableMepsRemote.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tableMepsRemote.setBackground(Color.white);
		panelButtons.add(buttonClose, null);
		// Row 0 has weights 1.0 and 1.0 with BOTH fill, so the table area takes all spare space.
		panelAll.add(
			scrollPane1,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH,
				new Insets(5, 5, 0, 5),
				0,
				0));
		// The button row has a vertical weight of 0, so it keeps its natural height at the
		// bottom-right.
		panelAll.add(
			panelButtons,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.NORTHEAST,
				GridBagConstraints.HORIZONTAL,
				new Insets(5, 0, 5, 5),
				0,
				0));
		panelAll.setPreferredSize(new Dimension(400, 100));
		getContentPane().add(panelAll, BorderLayout.CENTER);
		scrollPane1.getViewport().add(tableMepsRemote, null);
		
		// Runs after setSize so centering over the top frame uses the final dialog size.
		setLocationRelativeTo(GlobalResources.getComTopFrame());

	}

	/**
	 * If the parent is not a CFMMepView, this click does nothing in this method.
	 */
	public void buttonClose_actionPerformed(ActionEvent e) {
		if (parentView instanceof CFMMepView)
			((CFMMepView)parentView).destroyAdvance();
	}

	/**
	 * For a JDialog the default close operation is HIDE_ON_CLOSE, so the window also hides on its
	 * own after this handler.
	 */
	public void windowClose_actionPerformed(WindowEvent e) {
		if (parentView instanceof CFMMepView)
			((CFMMepView)parentView).destroyAdvance();		

	}
 
	

}
