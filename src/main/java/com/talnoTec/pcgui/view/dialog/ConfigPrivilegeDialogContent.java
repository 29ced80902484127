/*
 * Lets the user add, edit or view a user privilege profile: a name, a description, a base level
 * picked with three radio buttons, and a checkbox tree of TL1 commands grouped by category and
 * feature. The tree is built once from UserPrivilegesUtil's categorized map. Picking a base level
 * marks which command nodes belong to that level and checks them. getFromModel loads the stored
 * profile and lays its include and exclude lists over the base level. On confirm,
 * getInputErrorMessageIfNeeded validates the name and builds the "&"-joined include and exclude
 * strings; getWarningMessageIfNeeded and performEdit read those shared fields, so validation has
 * to run first.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.comp.tree.SearchTreePanel;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.userPrivileges.UserPrivilegesUtil;
import com.dalmetro.util.userPrivileges.XMLCommand;
import com.talnoTec.metalight.UserDB;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.CheckboxTreeRenderer;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.PrivilageTreeCheckBoxNode;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ConfigPrivilegeDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.util.AsciiDocument;
import com.talnoTec.util.text.TL1StringDocument;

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
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;

public class ConfigPrivilegeDialogContent extends DialogContent {

	/**
	 * Taken from arg[0] and compared with "ADD", "EDIT" and "VIEW" to choose the title, whether
	 * controls are editable, and which model call performEdit makes.
	 */
	private final String dialogContentType;
	private final DialogBoldLabel l_UserPrivilageName = new DialogBoldLabel();
	private final DialogTextField tf_UserPrivilageName = new DialogTextField();
	private final DialogBoldLabel l_UserPrivilageDesc = new DialogBoldLabel();
	private final DialogTextArea tf_UserPrivilageDesc = new DialogTextArea();
	
	/**
	 * Each radio button carries its UserPrivilege as an enum value, which rbActionPreformed reads
	 * back from the event source.
	 */
	private final PrivilegeRadioButton rb_R  = new PrivilegeRadioButton(UserPrivilege.R);
	private final PrivilegeRadioButton rb_RW = new PrivilegeRadioButton(UserPrivilege.RW);
	private final PrivilegeRadioButton rb_RWA= new PrivilegeRadioButton(UserPrivilege.RWA);

	private final DynamicButton b_resetBasefrom = new DynamicButton();
	private final ButtonGroup group_privilage = new ButtonGroup();
	
	/**
	 * Invisible root whose children are category nodes; every node beneath it is a
	 * PrivilageTreeCheckBoxNode, which the recursive walkers below rely on when they cast.
	 */
	private DefaultMutableTreeNode rootNode;
	final UserPrivilegesUtil privilegesUtil = UserPrivilegesUtil.getInstance();
	private JTree tree;
	/**
	 * Base level currently applied to the tree; it is set only in privilageActionPreformed and is
	 * sent as the copy-from value in performEdit.
	 */
	UserPrivilege privilege; 
 	/**
 	 * "&"-terminated command lists rebuilt on each validation by initNewIncludeExcludeLists; the
 	 * Add builders hold commands newly included or excluded against the stored profile, and the
 	 * Dlt builders hold stored entries to drop.
 	 */
 	StringBuilder newIncludeStrAdd;
 	StringBuilder newExcludeStrAdd;
	StringBuilder newIncludeStrDlt;
 	StringBuilder newExcludeStrDlt;
 	/**
 	 * Keyed by a checked command's text, valued with the command it depends on; it is recreated in
 	 * getInputErrorMessageIfNeeded before being filled.
 	 */
 	Map<String, String> depandantMap; // The list of command that have dependancy.
	/**
	 * Access identifier read from the model in getFromModel and passed as the first argument to
	 * doAddPrivilage.
	 */
	String capAid = "";
	
	/**
	 * Context menu shown over the tree; its two items expand or collapse only the currently
	 * selected path.
	 */
	private final JPopupMenu treepopup = new JPopupMenu();
	private final javax.swing.JMenuItem menuCollapse = new javax.swing.JMenuItem();
	private final javax.swing.JMenuItem menuExpand = new javax.swing.JMenuItem();
	
	/**
	 * Only arg[0] is read, so arg needs at least one element; a failure in jbInit is printed and
	 * the dialog keeps whatever was built.
	 */
	public ConfigPrivilegeDialogContent(ControlDialog newControlDialog,String[] arg) {
		super(newControlDialog);
		dialogContentType = arg[0];	
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean performEdit() {
		ConfigPrivilegeDialogModel model = (ConfigPrivilegeDialogModel)this.model;
		String profileName = tf_UserPrivilageName.getText();
		String profileDesc = tf_UserPrivilageDesc.getText();
		UserPrivilege profileCopyFrom = privilege;

		// Every entry was appended with a trailing "&", so the last character is cut, e.g.
		// "ED-X&ENT-Y&" becomes "ED-X&ENT-Y"; an empty builder is replaced by null, so the model
		// gets null instead of an empty string.
		if(newIncludeStrAdd.length()!=0) newIncludeStrAdd.deleteCharAt(newIncludeStrAdd.length()-1);
		else newIncludeStrAdd = null;
		if(newExcludeStrAdd.length()!=0) newExcludeStrAdd.deleteCharAt(newExcludeStrAdd.length()-1);
		else newExcludeStrAdd = null;
		if(newIncludeStrDlt.length()!=0) newIncludeStrDlt.deleteCharAt(newIncludeStrDlt.length()-1);
		else newIncludeStrDlt = null;
		if(newExcludeStrDlt.length()!=0) newExcludeStrDlt.deleteCharAt(newExcludeStrDlt.length()-1);
		else newExcludeStrDlt = null;
		// ADD and EDIT both call doAddPrivilage and differ only in the fifth argument, null for a
		// new profile and "ADD" when editing; any other type sends nothing but still returns true.
		if(dialogContentType.equals("ADD")) {
			model.doAddPrivilage(capAid, profileName, profileDesc, profileCopyFrom.toString(),null,newIncludeStrAdd==null?null:newIncludeStrAdd.toString(),newExcludeStrAdd==null?null:newExcludeStrAdd.toString());
			model.performEdit();
		}
		else if(dialogContentType.equals("EDIT")) {
			// In edit mode the profile is always sent, so a new name or description is sent too.
			model.doAddPrivilage(capAid, profileName, profileDesc, profileCopyFrom.toString(),"ADD",newIncludeStrAdd==null?null:newIncludeStrAdd.toString(),newExcludeStrAdd==null?null:newExcludeStrAdd.toString());
			model.performEdit();
		}
		return true;
	}

	/**
	 * Builds the layout: name and description rows on top, then a group with the base-level radio
	 * buttons and reset button, the searchable command tree, and expand/collapse buttons.
	 */
	private void jbInit() {

		DialogSubGroupPanel panelPrivialge = new DialogSubGroupPanel(); 
		DialogSubGroupPanel panelTreePriviage = new DialogSubGroupPanel();
		DialogSubGroupPanel panelBasisFrom = new DialogSubGroupPanel();
		
		Document docUserPrivilageDesc = new AsciiDocument(64);	
		JPanel buttonTreePanel = new JPanel(new FlowLayout());
		
		final DynamicButton buttonExpandAll = new DynamicButton();
		final DynamicButton buttonCollapseAll = new DynamicButton();

        final	FlowLayout flowLayoutBassi = new FlowLayout();
        flowLayoutBassi.setHgap(1);
		panelBasisFrom.setLayout(flowLayoutBassi);
        panelPrivialge.setLayout(new GridBagLayout());
		panelTreePriviage.setLayout(new BorderLayout());
		buttonTreePanel.setOpaque(false);
		
		panelPrivialge.setTitle(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.PanelPrivilege.Title"));
		panelBasisFrom.setTitle(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.PanelBasis.Title"));
		panelTreePriviage.setTitle(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.PanelPrivilegeCommands.Title"));
		
		l_UserPrivilageName.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContentDetails.UserPrivilegeName"));
		l_UserPrivilageDesc.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContentDetails.UserPrivilegeDesc"));

		// The limit of 8 here matches the maximum name length checked in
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
		// RW is only the initial button state; the tree itself is first set up with RWA in
		// initPrivilegesTree, and getFromModel then selects the button that matches the stored
		// profile.
		rb_RW.setSelected(true);
		
		buttonTreePanel.add(buttonExpandAll);
		buttonTreePanel.add(buttonCollapseAll);

		menuCollapse.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.JMenuItem.Collapse"));
		menuExpand.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.JMenuItem.Exapnd"));
		buttonCollapseAll.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Button.CollapseAll"));
		buttonExpandAll.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Button.ExpandAll"));
		
		treepopup.add(menuExpand);
		treepopup.add(menuCollapse);

		rb_R.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.RadioButton.Read"));
		rb_RW.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.RadioButton.Write"));
		rb_RWA.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.RadioButton.Admin"));
		b_resetBasefrom.setText(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.DynamicButton.resetBasefrom"));
	
		
		// Creates the tree field, so it must run before the scroll pane is built and before any
		// listener below touches tree.
		initPrivilegesTree();
		javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane(tree);
		
		tree.addMouseListener(new java.awt.event.MouseAdapter() {
		    @Override
		    public void mouseReleased(final java.awt.event.MouseEvent e) {
		        // The popup opens only when the platform reports the release as a popup trigger.
		        if(e.isPopupTrigger()) {
		            treepopup.show((JComponent) e.getSource(), e.getX(), e.getY());
		        }
		    }
		});

		menuCollapse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				tree.collapsePath(tree.getSelectionPath());
			}
		});
		menuExpand.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				tree.expandPath(tree.getSelectionPath());
			}
		});
		
		b_resetBasefrom.setMargin(new Insets(1, 5, 1, 5));
		// Reset re-applies the current base level, which recomputes membership and checked state
		// for every command node and so discards manual check changes.
		b_resetBasefrom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				privilageActionPreformed(privilege);
			}
		});
		
		buttonCollapseAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			    // Collapsing row i hides its descendants and the rows below shift up, so
			    // re-reading getRowCount on each pass ends up collapsing each visible top-level
			    // row.
			    for (int i = 0; i < tree.getRowCount(); i++) {
			    	tree.collapseRow(i);
			    }
			}
		});
		buttonExpandAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			    // Expanding a row adds rows beneath it and getRowCount grows, so the loop reaches
			    // the newly shown rows too and expands the whole tree top-down.
			    for (int i = 0; i < tree.getRowCount(); i++) {
			        tree.expandRow(i);
			    }
			}
		});
		
		
		panelBasisFrom.setOpaque(false);
		scrollPane.setPreferredSize(new Dimension(400, 400));
		// SearchTreePanel sits above the scroll pane and searches the same tree; its criteria
		// combo is hidden.
		SearchTreePanel controller = new SearchTreePanel(tree);
		controller.setComboCriteriaVisible(false);
		controller.requestFocus();
		panelTreePriviage.add(controller,BorderLayout.NORTH);
		panelTreePriviage.add(scrollPane,BorderLayout.CENTER);
		
		
		setLayout(new GridBagLayout());
		panelBasisFrom.add(rb_R);
		panelBasisFrom.add(rb_RW);
		panelBasisFrom.add(rb_RWA);
		panelBasisFrom.add(b_resetBasefrom);
		
		panelPrivialge.add(panelBasisFrom,     new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelPrivialge.add(panelTreePriviage,  new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelPrivialge.add(buttonTreePanel,       new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0)); 

		add(l_UserPrivilageName,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,0, 0, 0), 0, 0));
		add(tf_UserPrivilageName,new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(5,20, 0, 0), 0, 0));
		add(l_UserPrivilageDesc,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5,0, 0, 0), 0, 0));
		add(tf_UserPrivilageDesc,new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(5,20, 0, 0), 0, 0));
		add(panelPrivialge,new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
	}
	/**
	 * Categories are added in alphabetical order; each maps feature names to command lists, which
	 * addNodeToTree turns into the node levels.
	 */
	private void initPrivilegesTree() {

		rootNode = new DefaultMutableTreeNode();
		Map<String, Map<String, List<XMLCommand>>> categoriedMap = privilegesUtil.getCategoriedMap();
		
		List<String> categories = new ArrayList<>();
		categories.addAll(categoriedMap.keySet());
		Collections.sort(categories);
		for (String category : categories) { // adding the object to the tree model will show its "toString" results
			addNodeToTree(rootNode, category, categoriedMap.get(category));
		}
		
		tree = new JTree(rootNode);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new CheckboxTreeRenderer());
		tree.addMouseListener(new NodeSelectionListener(tree));
		// Applies RWA once so every node gets its belongs, checked and enabled flags before first
		// display, and so privilege is never null afterwards.
		privilageActionPreformed(UserPrivilege.RWA);
        for (int i = 0; i < tree.getRowCount(); i++) {
        	tree.expandRow(i);
        }
		tree.repaint();
	}
	
	/**
	 * Recursive; the type of the third argument picks the node kind: a Map makes a category node
	 * with sorted feature children, a List makes a feature node with one child per XMLCommand, and
	 * a String or null makes a command leaf. For XMLCommand children the dependant is passed, so a
	 * String dependant is stored on the leaf.
	 */
	private void addNodeToTree(final DefaultMutableTreeNode parentNode, final Object category, final Object list) {
		try {
			
			final PrivilageTreeCheckBoxNode checkBoxNode = new PrivilageTreeCheckBoxNode(category);
		
			parentNode.add(checkBoxNode);
			if(list == null || list instanceof String) {
				checkBoxNode.setTL1CommandNode(true);
				if(list != null){
					try{ 
						checkBoxNode.setDepandnatCommand(list.toString());
					}catch(Exception e){
						e.printStackTrace();
					}
				}else // node with no chain in don't add it to the depandentMap;
					return;
			}
			else if(list instanceof List) {
				int size = ((List<?>)list).size();
				for(int i=0; i<size; ++i){
					final XMLCommand xmlCommand = (XMLCommand) ((List<?>) list).get(i);
					addNodeToTree(checkBoxNode, xmlCommand ,xmlCommand.getDependant());
				}
			}
			else if(list instanceof Map) {
				Map<String,List<XMLCommand>> map = (Map<String, List<XMLCommand>>) list;
			    final List<String> features = new ArrayList<>();
			    features.addAll(map.keySet());
			    Collections.sort(features);
				for (String feature : features) {
	                final List<XMLCommand> commands = map.get(feature);
	                // Sorts the feature's command list in place by command text before its leaves
	                // are added, so leaves appear alphabetically.
	                Collections.sort(commands, xmlCommandComparator);
					addNodeToTree(checkBoxNode, feature, commands);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Nulls sort before any command; otherwise commands compare by the natural String order of
	 * getCommand.
	 */
	private Comparator<XMLCommand> xmlCommandComparator = new Comparator<XMLCommand>() {

        @Override
        public int compare(XMLCommand o1, XMLCommand o2) {
			if(o1 == null && o2 == null)
				return 0;
			if(o1 == null)
				return -1;
			if(o2 == null)
				return 1;
            return o1.getCommand().compareTo(o2.getCommand());
        }

    };

	public Class<? extends DialogModel> getModelClass() {
		return ConfigPrivilegeDialogModel.class;
	}

	@Override
	public void getFromModel() {
		
		ConfigPrivilegeDialogModel model = (ConfigPrivilegeDialogModel)this.model;
		capAid = model.getCapAid();
		// In VIEW mode the OK button is hidden, fields and reset are disabled, and Cancel becomes
		// Close; the radio buttons follow the same flag in every mode.
		final boolean isView = dialogContentType == "VIEW";
		if(dialogContentType == "VIEW"){
			setCancelButtonLabel(GlobalResources.getLocalString("HSLDetailsDialogContent.Close"));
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
		
		// The stored base level is matched against each enum's toString; anything else, null
		// included, falls to RWA. The order select, apply, overlay matters, because
		// privilageActionPreformed resets every command's checked state and would wipe the stored
		// includes and excludes if run after them.
		if(UserPrivilege.R.toString().equals(model.getProfileBaseFrom())){
			rb_R.setSelected(true);
			privilageActionPreformed(UserPrivilege.R);
			initTreeByIncludeExclude(UserPrivilege.R,rootNode,oldIncludeList,oldExcludeList);

		}
		else if(UserPrivilege.RW.toString().equals(model.getProfileBaseFrom())){
			rb_RW.setSelected(true);
			privilageActionPreformed(UserPrivilege.RW);
			initTreeByIncludeExclude(UserPrivilege.RW,rootNode,oldIncludeList,oldExcludeList);
		}
		else {
			rb_RWA.setSelected(true);
			privilageActionPreformed(UserPrivilege.RWA);
			initTreeByIncludeExclude(UserPrivilege.RWA,rootNode,oldIncludeList,oldExcludeList);						
		}
			
		rb_R.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rbActionPreformed(evt);
			}
		});
		rb_RW.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rbActionPreformed(evt);
			}
		});
		rb_RWA.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rbActionPreformed(evt);
			}
		});
		b_resetBasefrom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				privilageActionPreformed(privilege);
			}
		});
	}
		
	/**
	 * Walks the tree recursively and changes only command leaves: a leaf in the base level is
	 * unchecked when the stored exclude list names it, and a leaf outside it is checked when the
	 * include list names it. E.g. base R with "ED-X" in the include list leaves "ED-X" checked.
	 * Both lists must be non-null.
	 */
	private void initTreeByIncludeExclude(UserPrivilege privilege,DefaultMutableTreeNode parentNode,List<String> includeList,List<String> excludeList){
		
		final Enumeration<?> e = parentNode.children();
		while (e.hasMoreElements()) {
			final PrivilageTreeCheckBoxNode currentNode = (PrivilageTreeCheckBoxNode) e.nextElement();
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
		
		// The event source must be a PrivilegeRadioButton; its enum value is the level to apply.
		UserPrivilege priv = (UserPrivilege) ((PrivilegeRadioButton)evt.getSource()).getEnumValue();
		privilageActionPreformed(priv);
	}
		
	protected void privilageActionPreformed(UserPrivilege privilege) {
		this.privilege = privilege;
		// If the util returns no command list for the level, the tree is left as it was, but
		// privilege is still recorded.
		List<String> TL1CommandsPerPrivilege = privilegesUtil.getPrivilages(privilege);
		if (TL1CommandsPerPrivilege != null) {
			checkIfBelongsPrivilege(rootNode, TL1CommandsPerPrivilege,privilege);
		}
		tree.repaint();
	}

	/**
	 * Marks command leaves against the level's command list by node text. A listed command is
	 * checked and marked as belonging; under R, commands whose text contains RTRV are disabled so
	 * they can't be unchecked. An unlisted command is unchecked and marked as not belonging, with
	 * its enabled flag left unchanged. Category and feature nodes never belong and are enabled
	 * except in VIEW mode.
	 */
	private void checkIfBelongsPrivilege(final DefaultMutableTreeNode parentNode, List<String> currentPrivilegesMap,UserPrivilege privilege) {
		final boolean isView = dialogContentType == "VIEW";
		final Enumeration<?> e = parentNode.children();
		while (e.hasMoreElements()) {
			final PrivilageTreeCheckBoxNode currentNode = (PrivilageTreeCheckBoxNode) e.nextElement();
			if (currentNode.isTL1CommandNode()) {
                if(currentPrivilegesMap.contains(currentNode.toString())) {
                	currentNode.setSelected(true);
                	currentNode.setBelongsPrivilage(true);
                	if(UserPrivilege.R==privilege && currentNode.getUserObject().toString().contains(CommandVerb.RTRV.toString()))
                		currentNode.setEnabled(false);
                	else
                		currentNode.setEnabled(!isView);
                }
                else {
                	currentNode.setSelected(false);
                	currentNode.setBelongsPrivilage(false);
                }
            }else{
            	currentNode.setBelongsPrivilage(false);
            	currentNode.setEnabled(!isView);
                checkIfBelongsPrivilege(currentNode, currentPrivilegesMap, privilege);
            }
        }
   }
		
	/**
	 * Diffs the tree against the stored lists; outside EDIT both lists stay empty, so every
	 * difference counts as new. Example: base RW, "ED-X" belongs, the user unchecks it and it was
	 * not stored as excluded, so "ED-X&" is added to newExcludeStrAdd. The four builders must
	 * already exist, which getInputErrorMessageIfNeeded ensures, and the model's lists are fetched
	 * again at each level of recursion.
	 */
	private void initNewIncludeExcludeLists(DefaultMutableTreeNode parentNode,Map<String, String> depandantMap) {

		ConfigPrivilegeDialogModel model = (ConfigPrivilegeDialogModel)this.model;
		List<String> oldIncludeList = new ArrayList<>();
 		List<String> oldExcludeList = new ArrayList<>();
		final boolean isEdit = dialogContentType == "EDIT";
		if( isEdit){
			oldIncludeList = model.getProfileIncludeList(); 
			oldExcludeList = model.getProfileExcludeList();
		}
		final Enumeration<?> e = parentNode.children();
		while (e.hasMoreElements()) {
			final PrivilageTreeCheckBoxNode currentNode = (PrivilageTreeCheckBoxNode) e.nextElement();
			if (currentNode.isTL1CommandNode()) {
				final String tl1NodeText = currentNode.toString();
				if(currentNode.isBelongsPrivilage()){
					if(!currentNode.isSelected()){
						if(!oldExcludeList.contains(tl1NodeText)){
							newExcludeStrAdd.append(tl1NodeText+"&");
						}
					}
					else{
						if(oldExcludeList.contains(tl1NodeText)){
							newExcludeStrDlt.append(tl1NodeText+"&");
						}
					}
				}
				else{
					if(currentNode.isSelected()){
						if(!oldIncludeList.contains(currentNode.toString())){
							newIncludeStrAdd.append(tl1NodeText+"&");
						}
					}
					else{
						if(oldExcludeList.contains(tl1NodeText)){
							newIncludeStrDlt.append(tl1NodeText+"&");
						}	
					}
				}
				// Any checked command that has a dependant is recorded for
				// getWarningMessageIfNeeded, whether or not it changed.
				if(currentNode.isSelected()){
					if(currentNode.isDepandnatCommand()){
						if(depandantMap != null){
							depandantMap.put(currentNode.toString(), currentNode.getDepandnatCommand());
						}
					}
				}
			}else{
				initNewIncludeExcludeLists(currentNode,depandantMap);
			}
		}
	}
	@Override
	public String getTitleFormat() {
		// Any type other than ADD and EDIT gets the details title.
		if(dialogContentType == "ADD")
			return GlobalResources.getLocalString("ConfigPrivilegeDialogContentAdd.TitleFormat");
		if(dialogContentType == "EDIT")
			return GlobalResources.getLocalString("ConfigPrivilegeDialogContentEdit.TitleFormat");
		else
			return GlobalResources.getLocalString("ConfigPrivilegeDialogContentDetails.TitleFormat");
	}
	
	@Override
	public WarningMessage getWarningMessageIfNeeded() {
		WarningMessage warnMessage = new WarningMessage();
		// A Set drops duplicate dependants reported by several commands; HashSet iteration order
		// is unspecified, so the listed order can vary.
		Set<String> tempList = new HashSet<String>();
		
		for (Iterator<String> iterator = depandantMap.keySet().iterator(); iterator.hasNext();) {
			String key = iterator.next();
			String depandCommand = depandantMap.get(key);
			boolean commandPermitted = UserPrivilegesUtil.getInstance().isCommandPermitted(privilege, key);
			if(commandPermitted){
				if(!(newExcludeStrAdd.toString().contains(key) )){
					if(newExcludeStrAdd.toString().contains(depandCommand)){
						tempList.add(depandCommand);
					}
				}
			}
			if (!commandPermitted) {
				if (newIncludeStrAdd.toString().contains(key)) {
					if (!newIncludeStrAdd.toString().contains(depandCommand)) {
						tempList.add(depandCommand);
					}
				}
			}
	    }
		if(tempList.isEmpty()) return null;
		
		final StringBuilder strBuild = new StringBuilder();
		strBuild.append(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Warning.MissingSecurity"));
		// i counts from 1 and a comma is added only while i < size, so {A, B} gives "A,B" with no
		// trailing comma.
		int i = 1;
		final int size =tempList.size();
		for (String string : tempList) {
			strBuild.append(string);
			if(i < size){
				strBuild.append(",");
			}
			i++;
		}
		strBuild.append("\n");
		strBuild.append(GlobalResources.getLocalString("ControlDialog.WarnMsg.DoYouWantToContinue"));
		warnMessage.setMessage(strBuild.toString());
		return warnMessage;
	}
		
	@Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
		String capName = tf_UserPrivilageName.getText().trim();
		InputErrorMessage inputErrorMessage = new InputErrorMessage();
		if(capName == null || capName.trim().length()==0){
			inputErrorMessage.setMessage(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Error.MissingCapName"));
			inputErrorMessage.setFocusComp(tf_UserPrivilageName);
			return inputErrorMessage;
		}
		if (tf_UserPrivilageName.isLengthInvalid(0, 8)) {
			inputErrorMessage.setMessage(java.text.MessageFormat.format(
					GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Error.CapNameLengthTooLong"),
					8));

			inputErrorMessage.setFocusComp(tf_UserPrivilageName);
			return inputErrorMessage;
		}
		if(dialogContentType == "ADD"){
			ConfigPrivilegeDialogModel model = (ConfigPrivilegeDialogModel)this.model;
			List<UserDB.UsersProfiles> userProfilesList = model.getUserProfiles();
			boolean found = false;
			for(int i=0 ;i<userProfilesList.size() && !found;i++){
				UserDB.UsersProfiles user = userProfilesList.get(i);
				if(user != null){
					if(capName.equalsIgnoreCase(user.getProfileName())){
						found=true;
					}
				}
			}
			if( found ){
				inputErrorMessage.setMessage(GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Error.ExistsCapName"));
				inputErrorMessage.setFocusComp(tf_UserPrivilageName);
				return inputErrorMessage;
			}
		}
		
		newIncludeStrAdd = new StringBuilder();
		newExcludeStrAdd = new StringBuilder();
		newIncludeStrDlt = new StringBuilder();
		newExcludeStrDlt = new StringBuilder();
		depandantMap = new HashMap<String,String>();
		initNewIncludeExcludeLists(rootNode,depandantMap);
		// String.split drops trailing empty strings, so "A&B&" gives two entries, while an empty
		// builder gives one empty entry; a count over 100 therefore means at least 101 real
		// commands.
		final String[] excludeStr = newExcludeStrAdd.toString().split("&");
		final String[] includedStr = newIncludeStrAdd.toString().split("&");
		privilegesUtil.getCategoriedMap();
		// The overflow shown to the user is the count beyond 100, clamped at zero, e.g. 130
		// excludes report 30.
		int include = includedStr.length-100;
		int exclude = excludeStr.length-100;
		include = include < 0 ? 0 :include;
		exclude = exclude < 0 ? 0 :exclude;
		if(excludeStr.length > 100 && includedStr.length >100)
			inputErrorMessage.setMessage(
					MessageFormat.format(
						GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Error.TooManyIncudeAndExclude"),
						include,exclude));
		else if(excludeStr.length > 100)
			inputErrorMessage.setMessage(
					MessageFormat.format(
							GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Error.TooManyExclude"),exclude));
		else if(includedStr.length > 100)
			inputErrorMessage.setMessage(
					MessageFormat.format(
							GlobalResources.getLocalString("ConfigPrivilegeDialogContent.Error.TooManyIncude"),include));
		// No size message set means validation passed, and null is returned.
		if(inputErrorMessage.getMessage()== null  ||inputErrorMessage.getMessage().isEmpty())
			return null;
		return inputErrorMessage;
	}
	
	public String[] getTl1OperationConmmands() {

		return getTl1Command();
	}
	/**
	 * Static list of the two TL1 commands this dialog can issue, ENT and ED with the CAP and SECU
	 * modifiers, built by Tl1CommandBuilder so callers can use it without an instance.
	 */
	public static String[] getTl1Command() {
		return new String[] { 
				Tl1CommandBuilder.getCommand(
						CommandVerb.ENT, CommandModifier.CAP, CommandModifier.SECU),
						Tl1CommandBuilder.getCommand(
								CommandVerb.ED, CommandModifier.CAP, CommandModifier.SECU) 
		};
	}
}
