/*
 * Lays out a fixed-size dialog content with a general panel on top, a ListsPanel with a left and a
 * right list, and a bottom panel. Callers fill the general and bottom panels through the
 * setComponenetsOn methods. initRightListData seeds the right list and takes the same entries out
 * of the left list. setVersionSupport turns on the list buttons and sets localized titles for the
 * available and participating lists. Reading the model, performEdit and performMultiEdit do no
 * work here, and performEdit always reports success.
 */
package com.talnoTec.pcgui.view;

import com.dalmetro.utils.groupOperations.IMultiDialog;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.ListsPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.MultiNeDialogModel;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 *  Multy NE logic.
 *  A general panel, a panel with 2 lists and a bottom panel
 */
public class MultiNeDialogContent extends DialogContent implements IMultiDialog {

	/**
	 *  "&" string delimiter
	 */
	private static final String AND_DEMIN = "&";


	/**
	 *  "@" string delimiter
	 */
	private static final String AT_DEMIN = "@";


	/**
	 * default width for multy NEs content (full panel)
	 */
	private static final int	WIDTH_DEFAULT	= 340;


	/**
	 * default height for multy NEs content (full panel)
	 */
	private static final int	HEIGHT_DEFAULT	= 260;


	private GridBagLayout		gridBagLayout1	= new GridBagLayout();


	private JPanel				panelMainLists	= new JPanel();


	private JPanel				panelBottom		= new JPanel();


	/**
	 * Holds both list models, which initLeftListData and initRightListData edit in place.
	 */
	private ListsPanel			lists			= new ListsPanel();


	private JPanel				panelGeneral	= new JPanel();


	public MultiNeDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	
	private void jbInit() throws Exception
	{
		// Fixes the preferred size of the whole content at 340 by 260, whatever its children ask
		// for.
		setPreferredSize(new Dimension(WIDTH_DEFAULT, HEIGHT_DEFAULT));
		setLayout(gridBagLayout1);
		
		panelGeneral.setLayout(new GridBagLayout());
		panelMainLists.setLayout(new GridBagLayout());
		panelBottom.setLayout(new GridBagLayout());
		panelBottom.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelGeneral.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		panelMainLists.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

		// Rows 1 to 3 hold nothing, so GridBagLayout gives them no height and the lists sit
		// directly under the general panel.
		add(panelGeneral, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		// Zero weights keep the lists at their preferred size, so extra space goes to the general
		// and bottom panels, which carry weight 1.0.
		add(lists, new GridBagConstraints(0, 4, 2, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 5), 0,
				0));
		add(panelBottom, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
	}

	
	/**
	 * @return the panelGeneral
	 */
	public JPanel getPanelGeneral()
	{
		return panelGeneral;
	}


	/**
	 * get the list panel with 2 lists
	 */
	public ListsPanel getListsPanel()
	{
		return lists;
	}


	/**
	 * set components on the Genral panel
	 */
	public void setComponenetsOnGeneralPanel(Component comp, int gridX, int gridY, int gridWidth, int constraints)
	{
		// The last argument is the fill value; components get zero weight, anchor west and have 5
		// pixels of space above and to the right.
		panelGeneral.add(comp, new GridBagConstraints(gridX, gridY, gridWidth, 1, 0.0, 0.0, GridBagConstraints.WEST, constraints, new Insets(5, 0, 0, 5),
				0, 0));
	}


	/**
	 * set components on the bottom panel
	 */
	public void setComponenetsOnBottomPanel(Component comp, int gridX, int gridY, int gridWidth, int constraints)
	{
		// Unlike on the general panel, bottom components get weight 1.0 in both directions and
		// share extra space, with 5 pixels above and to the left.
		panelBottom.add(comp, new GridBagConstraints(gridX, gridY, gridWidth, 1, 1.0, 1.0, GridBagConstraints.WEST, constraints, new Insets(5, 5, 0, 0),
				0, 0));
	}


	/**
	 * SET RIGHT LIST TITLE
	 */
	public void setRightLabelText(String text)
	{
		lists.setRightLabelText(text);
	}


	/**
	 * SET LEFT LIST TITLE
	 */
	public void setLeftLabelText(String text)
	{
		lists.setLeftLabelText(text);
	}

	
	/**
	 * called to get data from the model
	 */
	public void getFromModel()
	{
	}
	
	
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
	}


	/**
	 *  set the enitre left list once
	 * @param tIds
	 */
	private void initLeftListData(String[] tIds)
	{
		// A null array leaves the left list as it is, while an empty array clears it.
		if (tIds == null)
			return;
		// Clearing first makes a repeated call replace the list instead of appending to it.
		lists.getLeftListModel().removeAllElements();

		for (int z = 0; z < tIds.length; z++)
		{
			String tid = tIds[z];
			lists.getLeftListModel().addElement(tid);
		}
		lists.setLeftModelInList(true);
	}


	/**
	 *  set the entire right list once
	 * @param tIds
	 */
	public void initRightListData(String[] tIds)
	{
		// Each identifier is moved: it is removed from the left list if present and appended to
		// the right, e.g. left [A, B, C] with input [B] ends as left [A, C] and right [B].
		lists.getRightListModel().removeAllElements();

		for (int z = 0; z < tIds.length; z++)
		{
			String tid = tIds[z];
			// remove from left
			lists.getLeftListModel().removeElement(tid);
			// add to right
			lists.getRightListModel().addElement(tid);
		}

		lists.setLeftModelInList(true);
		lists.setRightModelInList(true);
	}


	public Class<? extends DialogModel> getModelClass()
	{
		return MultiNeDialogModel.class;
	}


	@Override
	public boolean performEdit()
	{
		// Nothing is sent, and the edit always reports success.
		return true;
		
	}


	@Override
	public void performMultiEdit()
	{
	}
	
	
	@Override
	public void setVersionSupport(MLSupport sup)
	{
		lists.addButtonLeftActionPerformed(true);
		lists.addButtonRightActionPerformed(true);
		// The list titles come from localized resources each time version support is applied.
		lists.setLeftLabelText(GlobalResources.getLocalString("MultiNeDialogContent.AvailableNEs"));
		lists.setRightLabelText(GlobalResources.getLocalString("MultiNeDialogContent.ParticipatingNEs"));		
	}
	public int getUpdateDelay() 
	{
		// A fixed delay of 3000, independent of the model and the version.
		return 3000;
	}
}
