/*
 * Builds the body of a dialog that adds, edits or shows a user privilege profile: a name, a
 * description, a base privilege chosen with R, RW or RWA radio buttons, and a checkbox tree of TL1
 * commands grouped by category and feature. The constructor builds the widgets and the tree.
 * getFromModel then loads the profile, marks the commands of its base privilege through
 * privilageActionPreformed, and applies the stored include and exclude lists on top. When the user
 * confirms, getInputErrorMessageIfNeeded validates the name and rebuilds the '&'-joined include
 * and exclude strings and the dependant map. getWarningMessageIfNeeded and performEdit only read
 * what that call left in these shared fields.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.comp.tree.SearchTreePanel;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.userPrivileges.UserPrivilegesUtil;
import com.dalmetro.util.userPrivileges.XMLCommand;
import com.belreNex.metalight.UserDB;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.CheckboxTreeRenderer;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextArea;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.PrivilageTreeCheckBoxNode;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ConfigPrivilegeDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;
import com.belreNex.pcgui.view.WarningMessage;
import com.belreNex.util.AsciiDocument;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The first constructor argument selects the mode. "ADD" and "EDIT" get their own title and save
 * path; "VIEW" disables all inputs; any other value shows the details title.
 */
public class ConfigPrivilegeDialogContent extends DialogContent {
	private final DialogBoldLabel l_UserPrivilageName = new DialogBoldLabel();
	private final DialogTextField tf_UserPrivilageName = new DialogTextField();

	private final DialogBoldLabel l_UserPrivilageDesc = new DialogBoldLabel();
	private final DialogTextArea tf_UserPrivilageDesc = new DialogTextArea();
	/**
	 * Each radio button carries its UserPrivilege, so rbActionPreformed can read the chosen base
	 * back from the event source.
	 */
	private final PrivilegeRadioButton rb_R = new PrivilegeRadioButton(UserPrivilege.R);
	private final PrivilegeRadioButton rb_RW = new PrivilegeRadioButton(UserPrivilege.RW);
	private final PrivilegeRadioButton rb_RWA = new PrivilegeRadioButton(UserPrivilege.RWA);
	private final DynamicButton b_resetBasefrom = new DynamicButton();
	private final ButtonGroup group_privilage = new ButtonGroup();

	/**
	 * Holds arg[0] and is compared against "ADD", "EDIT" and "VIEW" throughout the class.
	 */
	private final String dialogContentType;

	/**
	 * Hidden root of the tree. Its children are category nodes, their children are feature nodes,
	 * and below those are command leaves. Every recursive walk in this class starts here.
	 */
	private DefaultMutableTreeNode rootNode;
	final UserPrivilegesUtil privilegesUtil = UserPrivilegesUtil.getInstance();
	private JTree tree;

	/**
	 * Constructor to the class for ConfigPrivilegeDialogContent:
	 * 
	 * @param newControlDialog
	 *            The control dialog for this dialog content.
	 * @param arg
	 *            arguments for different types of dialogs (details, edit)
	 */
	public ConfigPrivilegeDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// arg must have at least one element, otherwise an ArrayIndexOutOfBoundsException is
		// thrown before any widget is built.
		dialogContentType = arg[0];
		try {
			// Exceptions from building the widgets are only printed, so a failure leaves the
			// dialog partly built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The base privilege last applied by privilageActionPreformed. It is sent as the copy-from
	 * value, checked in the warning, and reapplied by the reset button.
	 */
	UserPrivilege privilege;
	/**
	 * Each builder collects command names, each followed by '&'. All four are created afresh in
	 * getInputErrorMessageIfNeeded.
	 */
	StringBuilder newIncludeStrAdd;
	StringBuilder newExcludeStrAdd;
	StringBuilder newIncludeStrDlt;

	StringBuilder newExcludeStrDlt;
	/**
	 * Filled by initNewIncludeExcludeLists with each checked command that has a dependant command.
	 */
	Map<String, String> depandantMap;// command name - key : depand command - value

	@Override
	public boolean performEdit() {
		ConfigPrivilegeDialogModel model = (ConfigPrivilegeDialogModel) super.model;
		String profileName = tf_UserPrivilageName.getText();
		String profileDesc = tf_UserPrivilageDesc.getText();

		UserPrivilege profileCopyFrom = privilege;

		// The trailing '&' is dropped, so "A&B&" becomes "A&B". An empty builder is replaced by
		// null, so the model receives null rather than an empty list string.
		if (newIncludeStrAdd.length() != 0)
			newIncludeStrAdd.deleteCharAt((newIncludeStrAdd.length() - 1));
		else
			newIncludeStrAdd = null;
		if (newExcludeStrAdd.length() != 0)
			newExcludeStrAdd.deleteCharAt((newExcludeStrAdd.length() - 1));
		else
			newExcludeStrAdd = null;

		if (newIncludeStrDlt.length() != 0)
			newIncludeStrDlt.deleteCharAt((newIncludeStrDlt.length() - 1));
		else
			newIncludeStrDlt = null;
		if (newExcludeStrDlt.length() != 0)
			newExcludeStrDlt.deleteCharAt((newExcludeStrDlt.length() - 1));
		else
			newExcludeStrDlt = null;

		// ADD always sends the profile. EDIT always sends it with the "ADD" operation, so a new
		// name or description is sent too. The delete lists are trimmed here but not passed on.
		if (dialogContentType.equals("ADD")) {

			// In ADD mode the operation argument is null.
			model.doAddPrivilage(capAid, profileName, profileDesc, profileCopyFrom.toString(), null,
					newIncludeStrAdd == null ? null : newIncludeStrAdd.toString(),
					newExcludeStrAdd == null ? null : newExcludeStrAdd.toString());
			model.performEdit();

		} else if (dialogContentType.equals("EDIT")) {

			model.doAddPrivilage(capAid, profileName, profileDesc, profileCopyFrom.toString(), "ADD",
					newIncludeStrAdd == null ? null : newIncludeStrAdd.toString(),
					newExcludeStrAdd == null ? null : newExcludeStrAdd.toString());
			model.performEdit();

		}

		// Returns true whatever the model calls did.
		return true;
	}

	/**
	 * Right-click menu on the tree that expands or collapses the selected path.
	 */
	private final JPopupMenu treepopup = new JPopupMenu();
	private final JMenuItem menuCollapse = new JMenuItem();
	private final JMenuItem menuExpand = new JMenuItem();

	/**
	 * Method that initialize the components.
	 * 
	 */
	private void jbInit() {
		DialogSubGroupPanel panelPrivialge = new DialogSubGroupPanel();
		DialogSubGroupPanel panelTreePriviage = new DialogSubGroupPanel();
		DialogSubGroupPanel panelBasisFrom = new DialogSubGroupPanel();

		Document docUserPrivilageDesc = new AsciiDocument(64);

		JPanel buttonTreePanel = new JPanel(new FlowLayout());
		DynamicButton buttonExpandAll = new DynamicButton();
		DynamicButton buttonCollapseAll = new DynamicButton();

		FlowLayout flowLayoutBassi = new FlowLayout();
		flowLayoutBassi.setHgap(1);
		panelBasisFrom.setLayout(flowLayoutBassi);

		panelPrivialge.setLayout(new GridBagLayout());
		panelTreePriviage.setLayout(new BorderLayout());

		buttonTreePanel.setOpaque(false);

		panelPrivialge.setTitle(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.PanelPrivilege.Title"));
		panelBasisFrom.setTitle(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.PanelBasis.Title"));
		panelTreePriviage.setTitle(
				GlobalResources.getLocalString("ConfigPrivilegeDialogContent.PanelPrivilegeCommands.Title"));

		l_UserPrivilageName
				.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContentDetails.UserPrivilegeName"));
		l_UserPrivilageDesc
				.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContentDetails.UserPrivilegeDesc"));

		// The 8 passed here matches the 0 to 8 length check on the name in
		// getInputErrorMessageIfNeeded.
		tf_UserPrivilageName.setDocument(new TL1StringDocument(8));
		tf_UserPrivilageDesc.setDocument(docUserPrivilageDesc);

		tf_UserPrivilageDesc.setMaximumSize(new Dimension(130, 60));
		tf_UserPrivilageDesc.setMinimumSize(new Dimension(130, 60));
		tf_UserPrivilageDesc.setPreferredSize(new Dimension(130, 60));
		tf_UserPrivilageDesc.setColumns(10);
		tf_UserPrivilageDesc.setLineWrap(true);
		tf_UserPrivilageDesc.setRows(2);

		group_privilage.add(rb_R);
		group_privilage.add(rb_RW);
		group_privilage.add(rb_RWA);

		// RW is the default radio choice, but initPrivilegesTree marks the tree for RWA.
		// getFromModel later sets both to the profile's base.
		rb_RW.setSelected(true);

		buttonTreePanel.add(buttonExpandAll);
		buttonTreePanel.add(buttonCollapseAll);

		menuCollapse.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.JMenuItem.Collapse"));
		menuExpand.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.JMenuItem.Exapnd"));

		buttonCollapseAll
				.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Button.CollapseAll"));
		buttonExpandAll.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Button.ExpandAll"));

		treepopup.add(menuExpand);
		treepopup.add(menuCollapse);

		rb_R.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.RadioButton.Read"));
		rb_RW.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.RadioButton.Write"));
		rb_RWA.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.RadioButton.Admin"));

		b_resetBasefrom.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.DynamicButton.resetBasefrom"));

		// Must run before the scroll pane and listeners below, because it is what assigns tree.
		initPrivilegesTree();
		JScrollPane scrollPane = new JScrollPane(tree);

		tree.addMouseListener(new java.awt.event.MouseAdapter() {

			@Override
			public void mouseReleased(java.awt.event.MouseEvent e) {
				// The menu opens only when the release event is the platform's popup trigger.
				if (e.isPopupTrigger()) {
					treepopup.show((JComponent) e.getSource(), e.getX(), e.getY());
				}
			}
		});

		menuCollapse.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tree.collapsePath(tree.getSelectionPath());
			}
		});

		menuExpand.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tree.expandPath(tree.getSelectionPath());
			}
		});

		b_resetBasefrom.setMargin(new java.awt.Insets(1, 5, 1, 5));
		b_resetBasefrom.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				privilageActionPreformed(privilege);
			}
		});

		buttonCollapseAll.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				{
					// getRowCount is read again on each pass. Collapsing row i hides its
					// descendants and shifts later rows up, so the loop ends up collapsing each
					// visible top-level row.
					for (int i = 0; i < tree.getRowCount(); i++) {
						tree.collapseRow(i);
					}
				}
			}
		});

		buttonExpandAll.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Expanding row i inserts its children right after it, and the loop then reaches
				// and expands them too, so the whole tree ends up open.
				for (int i = 0; i < tree.getRowCount(); i++) {
					tree.expandRow(i);
				}
			}
		});
		panelBasisFrom.setOpaque(false);
		scrollPane.setPreferredSize(new Dimension(400, 400));

		// The search panel works on the same tree that sits in the scroll pane, and its criteria
		// combo is hidden.
		SearchTreePanel t = new SearchTreePanel(tree);
		t.setComboCriteriaVisible(false);
		t.requestFocus();
		panelTreePriviage.add(t, BorderLayout.NORTH);
		panelTreePriviage.add(scrollPane, BorderLayout.CENTER);

		this.setLayout(new GridBagLayout());
		panelBasisFrom.add(rb_R);
		panelBasisFrom.add(rb_RW);
		panelBasisFrom.add(rb_RWA);
		panelBasisFrom.add(b_resetBasefrom);
		// The privilege panel stacks the base selector in row 0 and the tree in row 1, and puts
		// the expand and collapse buttons at column 1 of row 3.
		panelPrivialge.add(panelBasisFrom, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelPrivialge.add(panelTreePriviage, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		panelPrivialge.add(buttonTreePanel, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// Name goes in row 1, description in row 2, and the privilege panel spans both columns in
		// row 3.
		this.add(l_UserPrivilageName, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(tf_UserPrivilageName, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
		this.add(l_UserPrivilageDesc, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(tf_UserPrivilageDesc, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0));
		this.add(panelPrivialge, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));

	}

	private void initPrivilegesTree() {

		rootNode = new DefaultMutableTreeNode();

		// The map goes category to feature to list of XMLCommand. Categories are sorted
		// alphabetically before their nodes are added.
		Map<String, Map<String, List<XMLCommand>>> categoriedMap = privilegesUtil.getCategoriedMap();

		List<String> categories = new ArrayList<String>();
		categories.addAll(categoriedMap.keySet());

		Collections.sort(categories);

		for (String category : categories) {
			addNodeToTree(rootNode, category, categoriedMap.get(category));
		}

		tree = new JTree(rootNode);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);

		tree.setCellRenderer(new CheckboxTreeRenderer());

		tree.addMouseListener(new NodeSelectionListener(tree));
		// Marks the RWA commands before the dialog is shown. It runs after the JTree is created
		// because privilageActionPreformed repaints tree.
		privilageActionPreformed(UserPrivilege.RWA);
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
		tree.repaint();
	}

	/**
	 * Recurses on the runtime type of list. Null or a String makes category a command leaf, and a
	 * non-null String is stored as its dependant command. A List turns each XMLCommand into a
	 * child, with its dependant passed as the next list. A Map gives sorted feature children, each
	 * holding its sorted commands. For example, category C with {F: [cmdB, cmdA]} yields C, then
	 * F, then the leaves cmdA and cmdB.
	 */
	private void addNodeToTree(DefaultMutableTreeNode parentNode, Object category, Object list) {
		try {
			PrivilageTreeCheckBoxNode checkBoxNode = new PrivilageTreeCheckBoxNode(category);
			parentNode.add(checkBoxNode);

			if (list == null || list instanceof String) {
				checkBoxNode.setTL1CommandNode(true);
				if (list != null) {
					try {
						// A failure to store the dependant is printed, and the leaf stays in the
						// tree without it.
						checkBoxNode.setDepandnatCommand(list.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return;
			}

			if (list instanceof List) {
				int size = ((List<?>) list).size();

				for (int i = 0; i < size; i++) {
					XMLCommand xmlCommand = (XMLCommand) ((List<?>) list).get(i);

					addNodeToTree(checkBoxNode, xmlCommand, xmlCommand.getDependant());
				}
			} else if (list instanceof Map) {
				Map<String, List<XMLCommand>> map = (Map<String, List<XMLCommand>>) list;
				List<String> features = new ArrayList<String>();
				features.addAll(map.keySet());
				Collections.sort(features);

				for (String feature : features) {
					List<XMLCommand> commands = map.get(feature);
					// Sorts the list taken from the map in place, ordering commands by their
					// command text.
					Collections.sort(commands, xmlCommandComparator);

					addNodeToTree(checkBoxNode, feature, commands);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Puts nulls first and otherwise compares getCommand strings, so two null entries count as
	 * equal.
	 */
	private Comparator<XMLCommand> xmlCommandComparator = new Comparator<XMLCommand>() {

		@Override
		public int compare(XMLCommand o1, XMLCommand o2) {
			if (o1 == null && o2 == null)
				return 0;
			if (o1 == null)
				return -1;
			if (o2 == null)
				return 1;
			return o1.getCommand().compareTo(o2.getCommand());
		}
	};

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return ConfigPrivilegeDialogModel.class;
	}

	String capAid = "";

	@Override
	public void getFromModel() {
		ConfigPrivilegeDialogModel model = (ConfigPrivilegeDialogModel) super.model;
		// capAid is passed back to the model in performEdit.
		capAid = model.getCapAid();
		// In VIEW mode the OK button is hidden, the cancel button becomes a close button, and
		// every input is disabled.
		boolean isView = dialogContentType == "VIEW";

		if (dialogContentType == "VIEW") {
			this.setCancelButtonLabel(GlobalResources.getLocalString("HSLDetailsDialogContent.Close"));
			this.setOkButtonVisible(false);
			b_resetBasefrom.setEnabled(false);
			tf_UserPrivilageName.setEnabled(false);
			tf_UserPrivilageDesc.setEnabled(false);
		}

		rb_R.setEnabled(!isView);
		rb_RW.setEnabled(!isView);
		rb_RWA.setEnabled(!isView);

		tf_UserPrivilageName.setText(model.getProfileName());
		tf_UserPrivilageDesc.setText(model.getProfileDescription());

		List<String> oldIncludeList = model.getProfileIncludeList();
		List<String> oldExcludeList = model.getProfileExcludeList();

		// Any base other than R or RW, including a missing one, is treated as RWA.
		if (UserPrivilege.R.toString().equals(model.getProfileBaseFrom())) {
			rb_R.setSelected(true);
			privilageActionPreformed(UserPrivilege.R);
			// The base marking runs first and resets every command leaf. Only then are the stored
			// exceptions applied, so swapping these two calls would wipe the stored lists.
			initTreeByIncludeExclude(UserPrivilege.R, rootNode, oldIncludeList, oldExcludeList);
		} else if (UserPrivilege.RW.toString().equals(model.getProfileBaseFrom())) {
			rb_RW.setSelected(true);
			privilageActionPreformed(UserPrivilege.RW);
			initTreeByIncludeExclude(UserPrivilege.RW, rootNode, oldIncludeList, oldExcludeList);
		} else {
			rb_RWA.setSelected(true);
			privilageActionPreformed(UserPrivilege.RWA);
			initTreeByIncludeExclude(UserPrivilege.RWA, rootNode, oldIncludeList, oldExcludeList);
		}

		// Setting the selection above does not fire ActionEvents. These listeners therefore react
		// only to clicks made after loading.
		rb_R.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				rbActionPreformed(evt);
			}
		});

		rb_RW.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				rbActionPreformed(evt);
			}
		});
		rb_RWA.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				rbActionPreformed(evt);
			}
		});

		b_resetBasefrom.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				privilageActionPreformed(privilege);
			}
		});

	}

	/**
	 * Applies stored exceptions on top of the base marking. A command in the base is unchecked if
	 * it is in excludeList, and a command outside the base is checked if it is in includeList.
	 * Non-command nodes are recursed into. Both lists must be non-null.
	 */
	private void initTreeByIncludeExclude(UserPrivilege privilege, DefaultMutableTreeNode parentNode,
			List<String> includeList, List<String> excludeList) {

		Enumeration<?> e = parentNode.children();
		while (e.hasMoreElements()) {
			PrivilageTreeCheckBoxNode currentNode = (PrivilageTreeCheckBoxNode) e.nextElement();

			if (currentNode.isTL1CommandNode()) {
				if (currentNode.isBelongsPrivilage()) {
					if (excludeList.contains(currentNode.toString())) {
						currentNode.setSelected(false);
					}

				} else {
					if (includeList.contains(currentNode.toString())) {
						currentNode.setSelected(true);
					}
				}
			} else {
				initTreeByIncludeExclude(privilege, currentNode, includeList, excludeList);
			}
		}
	}

	protected void rbActionPreformed(ActionEvent evt) {

		// The event source must be a PrivilegeRadioButton, or the cast fails.
		UserPrivilege priv = (UserPrivilege) ((PrivilegeRadioButton) evt.getSource()).getEnumValue();
		privilageActionPreformed(priv);

	}

	protected void privilageActionPreformed(UserPrivilege privilege) {
		// The field is updated even when no command list is found, and in that case the tree is
		// left as it was.
		this.privilege = privilege;
		List<String> TL1CommandsPerPrivilege = privilegesUtil.getPrivilages(privilege);
		if (TL1CommandsPerPrivilege != null) {
			checkIfBelongsPrivilege(rootNode, TL1CommandsPerPrivilege, privilege);
		}
		// Node flags change without tree model events, so a repaint is needed to show them.
		tree.repaint();
	}

	/**
	 * Command leaves found in the list are checked and flagged as belonging to the base. Leaves
	 * not in the list are unchecked and unflagged, and their enabled state is left unchanged.
	 * Category and feature nodes are unflagged, enabled unless in view mode, and recursed into.
	 */
	private void checkIfBelongsPrivilege(DefaultMutableTreeNode parentNode, List<String> currentPrivilegesMap,
			UserPrivilege privilege) {
		boolean isView = dialogContentType == "VIEW";
		Enumeration<?> e = parentNode.children();

		while (e.hasMoreElements()) {
			PrivilageTreeCheckBoxNode currentNode = (PrivilageTreeCheckBoxNode) e.nextElement();
			if (currentNode.isTL1CommandNode()) {

				if (currentPrivilegesMap.contains(currentNode.toString())) {
					currentNode.setSelected(true);
					currentNode.setBelongsPrivilage(true);
					// Under base R, a leaf whose text contains the CommandVerb.RTRV text stays
					// checked but disabled, so it cannot be removed.
					if ((UserPrivilege.R == privilege)
							&& currentNode.getUserObject().toString().contains(CommandVerb.RTRV.toString()))
						currentNode.setEnabled(false);
					else
						currentNode.setEnabled(!isView);

				} else {
					currentNode.setSelected(false);
					currentNode.setBelongsPrivilage(false);
				}

			} else {
				currentNode.setBelongsPrivilage(false);
				currentNode.setEnabled(!isView);
				checkIfBelongsPrivilege(currentNode, currentPrivilegesMap, privilege);

			}
		}

	}

	/**
	 * Compares the current checks with base membership and with the stored lists (empty unless in
	 * EDIT mode). For example, with base commands A and B, unchecking B and checking C gives
	 * exclude-add "B&" and include-add "C&". In EDIT mode, if B is already in the stored exclude
	 * list, it is not added again.
	 */
	private void initNewIncludeExcludeLists(DefaultMutableTreeNode parentNode, Map<String, String> depandantMap) {

		ConfigPrivilegeDialogModel model = (ConfigPrivilegeDialogModel) super.model;
		List<String> oldIncludeList = new ArrayList<String>();
		List<String> oldExcludeList = new ArrayList<String>();

		boolean isEdit = dialogContentType == "EDIT";
		if (isEdit) {
			oldIncludeList = model.getProfileIncludeList();
			oldExcludeList = model.getProfileExcludeList();
		}

		Enumeration<?> e = parentNode.children();

		while (e.hasMoreElements()) {
			PrivilageTreeCheckBoxNode currentNode = (PrivilageTreeCheckBoxNode) e.nextElement();
			if (currentNode.isTL1CommandNode()) {
				String tl1NodeText = currentNode.toString();

				if (currentNode.isBelongsPrivilage()) {
					if (!currentNode.isSelected()) {
						if (!oldExcludeList.contains(tl1NodeText))
							newExcludeStrAdd.append(tl1NodeText + "&");

					} else {
						if (oldExcludeList.contains(tl1NodeText))
							newExcludeStrDlt.append(tl1NodeText + "&");
					}
				} else {

					if (currentNode.isSelected()) {
						if (!oldIncludeList.contains(currentNode.toString()))
							newIncludeStrAdd.append(tl1NodeText + "&");
					} else {
						if (oldExcludeList.contains(tl1NodeText))
							newIncludeStrDlt.append(tl1NodeText + "&");

					}

				}
				// Only checked leaves that have a dependant go into the map. The warning check
				// uses these entries.
				if (currentNode.isSelected() && currentNode.isDepandnatCommand() && depandantMap != null)
					depandantMap.put(currentNode.toString(), currentNode.getDepandnatCommand());

			} else
				initNewIncludeExcludeLists(currentNode, depandantMap);
		}
	}

	/**
	 * Supplies the ENT and ED command strings built from the CAP and SECU modifiers.
	 * getTl1OperationConmmands returns them.
	 */
	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.CAP, CommandModifier.SECU),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.CAP, CommandModifier.SECU) };
	}

	@Override
	public String getTitleFormat() {
		if (dialogContentType == "ADD")
			return GlobalResources.getLocalString("ConfigPrivilegeDialogContentAdd.TitleFormat");
		else if (dialogContentType == "EDIT")
			return (GlobalResources.getLocalString("ConfigPrivilegeDialogContentEdit.TitleFormat"));
		return GlobalResources.getLocalString("ConfigPrivilegeDialogContentDetails.TitleFormat");
	}

	@Override
	public WarningMessage getWarningMessageIfNeeded() {
		WarningMessage warnMessage = new WarningMessage();
		Set<String> tempList = new HashSet<String>();

		// Reads depandantMap, privilege and the add builders, so it needs a prior
		// getInputErrorMessageIfNeeded call.
		Iterator<String> iterator = depandantMap.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String depandCommand = depandantMap.get(key);
			// Case one: the base permits the command, it is not newly excluded, but its dependant
			// is. Case two: the base does not permit the command, it is newly included, but its
			// dependant is not. Either case adds the dependant to the warning.
			boolean commandPermitted = UserPrivilegesUtil.getInstance().isCommandPermitted(privilege, key);
			if (commandPermitted && !newExcludeStrAdd.toString().contains(key)
					&& newExcludeStrAdd.toString().contains(depandCommand))
				tempList.add(depandCommand);
			if (!commandPermitted && newIncludeStrAdd.toString().contains(key)
					&& !newIncludeStrAdd.toString().contains(depandCommand))
				tempList.add(depandCommand);
		}

		// A null result means no warning. The set keeps each dependant once.
		if (tempList.isEmpty())
			return null;

		StringBuilder strBuild = new StringBuilder();

		strBuild.append(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Warning.MissingSecurity"));
		int i = 1;
		int size = tempList.size();
		// Joins the names with commas and no trailing comma, so {X, Y} gives "X,Y". HashSet
		// iteration order is not fixed.
		for (String string : tempList) {
			strBuild.append(string);
			if (i < size)
				strBuild.append(",");
			i++;
		}
		strBuild.append("\n");
		strBuild.append(GlobalResources.getLocalString("ControlDialog.WarnMsg.DoYouWantToContinue"));
		warnMessage.setMessage(strBuild.toString());
		return warnMessage;

	}

	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {

		String capName = tf_UserPrivilageName.getText();

		InputErrorMessage inputErrorMessage = new InputErrorMessage();

		// Null, empty and blank names are rejected before the length and duplicate checks.
		if (capName == null || capName.trim().length() == 0) {
			inputErrorMessage
					.setMessage(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Error.MissingCapName"));
			inputErrorMessage.setFocusComp(tf_UserPrivilageName);
			return inputErrorMessage;
		} else if (tf_UserPrivilageName.isNotInLength(0, 8)) {

			inputErrorMessage.setMessage(MessageFormat
					.format(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Error.CapNameLengthTooLong"), 8));
			inputErrorMessage.setFocusComp(tf_UserPrivilageName);
			return inputErrorMessage;
		}

		// Only ADD checks for duplicates, and it compares names ignoring case against each
		// existing profile.
		if (dialogContentType == "ADD") {
			ConfigPrivilegeDialogModel model = (ConfigPrivilegeDialogModel) super.model;
			List<UserDB.UsersProfiles> userProfilesList = model.getUserProfiles();

			boolean found = false;
			for (int i = 0; i < userProfilesList.size() && !found; i++) {
				UserDB.UsersProfiles user = userProfilesList.get(i);
				if (user != null && capName.equalsIgnoreCase(user.getProfileName())) {
					found = true;
					break;
				}
			}

			if (found) {
				inputErrorMessage.setMessage(
						GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Error.ExistsCapName"));
				inputErrorMessage.setFocusComp(tf_UserPrivilageName);
				return inputErrorMessage;
			}

		}

		// Validation also rebuilds the shared lists and the dependant map from the current tree.
		// The warning and the save read these.
		newIncludeStrAdd = new StringBuilder();
		newExcludeStrAdd = new StringBuilder();
		newIncludeStrDlt = new StringBuilder();
		newExcludeStrDlt = new StringBuilder();
		depandantMap = new HashMap<String, String>();
		initNewIncludeExcludeLists(rootNode, depandantMap);

		// split drops trailing empty strings, so "A&B&" gives 2 entries. An empty builder gives
		// one empty entry, which stays under the limit.
		String[] excludeStr = newExcludeStrAdd.toString().split("&");
		String[] includedStr = newIncludeStrAdd.toString().split("&");
		privilegesUtil.getCategoriedMap();

		// at most 100 included and 100 excluded commands per profile
		int include = includedStr.length - 100;
		int exclude = excludeStr.length - 100;
		if (include < 0)
			include = 0;
		if (exclude < 0)
			exclude = 0;
		if (excludeStr.length > 100 && includedStr.length > 100)
			inputErrorMessage.setMessage(
					MessageFormat.format(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Error.TooManyIncudeAndExclude"),
							include, exclude));
		else if (excludeStr.length > 100)
			inputErrorMessage.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Error.TooManyExclude"), exclude));
		else if (includedStr.length > 100)
			inputErrorMessage.setMessage(MessageFormat.format(
					GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Error.TooManyIncude"), include));
		// A non-empty message is set only by one of the limit branches above. A null return means
		// the input is accepted.
		if (inputErrorMessage.getMessage() != null && !inputErrorMessage.getMessage().isEmpty())
			return inputErrorMessage;

		return null;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

}
