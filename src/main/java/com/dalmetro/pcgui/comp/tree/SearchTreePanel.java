package com.dalmetro.pcgui.comp.tree;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.pcgui.comp.DialogBoldLabel;
import com.dalmetro.pcgui.comp.DialogComboBox;
import com.dalmetro.pcgui.comp.DialogPlainLabel;
import com.dalmetro.pcgui.comp.DialogTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** Search tree content pane */
public class SearchTreePanel extends JPanel implements KeyListener, ChangeListener {

	/** Label with counter */
	private DialogBoldLabel labelCount;

	/** Combo choice filter criteria */
	private DialogComboBox comboCriteria;

	/** Text field */
	private DialogTextField txtSearch;

	/** Label information about number of founded items */
	private DialogPlainLabel labelMatchesFound;

	/** Label find */
	private DialogPlainLabel labelFind;

	/** Up arrow button */
	private final BasicArrowButton buttonUp = new BasicArrowButton(BasicArrowButton.NORTH);

	/** Down arrow button */
	private final BasicArrowButton buttonDown = new BasicArrowButton(BasicArrowButton.SOUTH);

	/** Filtering flag */
	private boolean filtering = false;

	/** Key listeners */
	private KeyListener[] listeners;

	/** Searcher */
	private TreeModelSearcher searcher;

	/** Search string */
	private String searchString = "";

	/** JTree object */
	private JTree tree;

	/** Select all matches */
	boolean selectAllMatches = false;

	/** Current match index */
	private int currentMatchIndex =-1;


	/**
	 * Constructor.
	 * @param tree JTree object to search
	 */
	public SearchTreePanel(JTree tree) {
		this.tree = tree;
		searcher = new TreeModelSearcher(tree.getModel());
		// The searcher reports every change of its matches through stateChanged.
		searcher.addChangeListener(this);
		initUI();
		labelMatchesFound.setVisible(false);
	}

	/*
	 *  Add new criteria
	 */
	public void addCriterais(FilterCriteria...criterias) {
		for (FilterCriteria crit : criterias) {
			comboCriteria.addItem(crit);
		}
		// Syncs the searcher with whichever item is selected after the additions.
		changeCriteriaType();
	}

	/** Init UI */
	private void initUI() {
		comboCriteria = new DialogComboBox();
		comboCriteria.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Changing the criterion drops the whole current search, restoring the tree's key
				// listeners, before the new criterion is applied.
				labelMatchesFound.setText("");
				stopSearchBehaviour();
				changeCriteriaType();
			}
		});
		comboCriteria.setMinimumSize(new Dimension(75, 18));
		comboCriteria.setPreferredSize(new Dimension(75, 18));
		Font newFont = comboCriteria.getFont().deriveFont(10.0f);
		comboCriteria.setFont(newFont);

		txtSearch = new DialogTextField();
		txtSearch.setMinimumSize(new Dimension(65, 20));
		txtSearch.setPreferredSize(new Dimension(65, 20));

		labelCount = new DialogBoldLabel();
		labelMatchesFound = new DialogPlainLabel();

		// The same handler also listens on the tree, so keys typed in either component drive the
		// search.
		txtSearch.addKeyListener(this);
		labelFind = new DialogPlainLabel(GlobalResources.getLocalString("SearchTreeController.label.find"));
		buttonUp.setForeground(UIResources.getColorResource("Dialog.BoldLabel.FG"));
		buttonUp.setBackground(UIResources.getColorResource("Dialog.Button.BG"));
		buttonDown.setForeground(UIResources.getColorResource("Dialog.Button.FG"));
		buttonDown.setBackground(UIResources.getColorResource("Dialog.Button.BG"));

		setOpaque(false);
		setLayout(new GridBagLayout());
		GridBagConstraints gridConstraints = new GridBagConstraints();
		// Row 0 holds only the node count. Row 1 holds, from left to right, the combo, the find
		// label, the field, both arrows and the match label. The field and the match label take
		// the extra width.
		gridConstraints.insets = new Insets(2, 3, 2, 2);  // top, left, bottom, right
		gridConstraints.anchor = GridBagConstraints.WEST;
		// The value 3 equals GridBagConstraints.VERTICAL.
		gridConstraints.fill = 3;
		gridConstraints.gridwidth = 1;
		gridConstraints.gridy = 0;
		gridConstraints.gridx = 0;
		gridConstraints.weightx = 0.0;
		add(labelCount, gridConstraints);
		gridConstraints.gridy++;
		add(comboCriteria, gridConstraints);
		gridConstraints.gridx++;
		add(labelFind, gridConstraints);
		gridConstraints.weightx = 1.0;
		gridConstraints.anchor = GridBagConstraints.CENTER;
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridConstraints.gridx++;
		add(txtSearch, gridConstraints);
		gridConstraints.weightx = 0.0;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.fill = GridBagConstraints.VERTICAL;
		gridConstraints.gridx++;
		gridConstraints.insets = new Insets(2, 0, 2, 0);  // top, left, bottom, right
		gridConstraints.fill = GridBagConstraints.VERTICAL;
		add(buttonUp, gridConstraints);
		gridConstraints.gridx++;
		add(buttonDown, gridConstraints);
		gridConstraints.gridx++;
		gridConstraints.insets = new Insets(2, 3, 2, 0);  // top, left, bottom, right
		gridConstraints.weightx = 1.0;
		add(labelMatchesFound, gridConstraints);

		//add listener to handle navigation and searching
		tree.addKeyListener(this);
		// Runs stateChanged once with an empty search, which clears the tree selection and fills
		// the count label, so every component must already exist here.
		setSelectAllMatches(true);
		setLabelFindVisible(true);

		buttonUp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				searchUp();
			}
		});

		buttonDown.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				searchDown();
			}
		});
		repaint();
	}

	/** Change criteria type */
	protected void changeCriteriaType() {
		Object item = comboCriteria.getSelectedItem();
		// Items that are not FilterCriteria leave the searcher's criterion unchanged.
		if (item != null && item instanceof FilterCriteria) {
			FilterCriteria criteria = (FilterCriteria) item;
			searcher.setFilterCriteria(criteria);
		}
	}

	/** Search down */
	protected void searchDown() {
		// From -1 the first step goes to match 0. Steps stop at the ends instead of wrapping, e.g.
		// with 3 matches, down from 2 stays at 2.
		if (searchString.length() > 0) {
			if (currentMatchIndex == -1)
				currentMatchIndex = 0;
			else if (currentMatchIndex < searcher.getMatches().size() - 1)
				currentMatchIndex++;
			setCurrentMatchIndex(currentMatchIndex);
			selectCurrentMatch();
		}
		changeButtonsEnableState();
	}

	/**
	 * Search up
	 */
	protected void searchUp() {
		// Same rules as searchDown; up from 0 stays at 0.
		if (searchString.length() > 0) {
			if (currentMatchIndex == -1)
				currentMatchIndex = 0;
			else if (currentMatchIndex > 0)
				currentMatchIndex--;

			setCurrentMatchIndex(currentMatchIndex);
			selectCurrentMatch();
		}
		changeButtonsEnableState();
	}

	/**
	 * Check if all matches are selected
	 * @return True if all matches are selected
	 */
	public boolean isSelectingAllMatches() {
		return selectAllMatches;
	}

	/**
	 * Select all matches
	 * @param selectAllMatches True if select all matches
	 */
	public void setSelectAllMatches(boolean selectAllMatches) {
		this.selectAllMatches = selectAllMatches;
		// The null event is harmless because stateChanged ignores its argument.
		stateChanged(null);
	}

	/**
	 * Key was pressed
	 */
	@Override
	public void keyPressed(KeyEvent ke) {
	}

	/** Clear txt field */
	public void clearTxtSearchField() {
		txtSearch.setText("");
		txtSearch.setBackground(UIResources.getColorResource("Dialog.TextField.BG"));
	}

	/**
	 * Set current match index
	 * @param matchIndex Match index
	 */
	private void setCurrentMatchIndex(int matchIndex) {
		// No matches: the field turns red only if search text exists. With matches, -1 shows the
		// total alone, and any other index shows position and total, e.g. index 0 of 5 gives 1 and
		// 5.
		String foundMsg = "";
		int matchCount = searcher.getMatches().size();
		if (matchCount == 0) {
			if (searchString.toString().isEmpty())
				txtSearch.setBackground(UIResources.getColorResource("Dialog.TextField.BG"));
			else
				txtSearch.setBackground(Color.red);
		} else {
			txtSearch.setBackground(UIResources.getColorResource("Dialog.TextField.BG"));
			if (currentMatchIndex == -1) {
				String pattern = GlobalResources.getLocalString("SearchTreeController.label.found");
				foundMsg = MessageFormat.format(pattern, matchCount);
			} else {
				String pattern = GlobalResources.getLocalString("SearchTreeController.label.foundOf");
				foundMsg = MessageFormat.format(pattern, currentMatchIndex + 1, matchCount);
			}
		}
		labelMatchesFound.setText(foundMsg);
	}

	/**
	 * Key was released
	 */
	public void keyReleased(KeyEvent ke) {
		// Every release is consumed, including those arriving from the tree.
		ke.consume();
		switch(ke.getKeyCode()){
		case KeyEvent.VK_UP:{ 		// select the previous match
			if(searchString.length() > 0) {
				if(currentMatchIndex == -1)
					currentMatchIndex = 0;
				else if(currentMatchIndex > 0)
					currentMatchIndex--;

				setCurrentMatchIndex(currentMatchIndex);
				selectCurrentMatch();
			}
			break;
		}
		case KeyEvent.VK_DOWN:{		// select the next match
			if(searchString.length() > 0) {
				if(currentMatchIndex == -1)
					currentMatchIndex = 0;
				else if(currentMatchIndex < searcher.getMatches().size()-1)
					currentMatchIndex++;

				setCurrentMatchIndex(currentMatchIndex);
				selectCurrentMatch();
			}
			break;
		}
		// Enter re-selects all matches only in select-all mode; otherwise it does nothing.
		case KeyEvent.VK_ENTER:{	// select all maches
			if(selectAllMatches)
				selectMatches();
			break;
		}
		case KeyEvent.VK_SPACE:{	// continue typing the search
			searchString = txtSearch.getText();
			searcher.setSearchString(searchString.toString());
			break;
		}
		case KeyEvent.VK_BACK_SPACE:{ // stop searching when backspace hits an empty field
			// The text is re-read from the field, so the searcher sees the content after the
			// deletion.
			searchString = txtSearch.getText();
			searcher.setSearchString(searchString.toString());
			if(txtSearch.getText().isEmpty())
				stopSearchBehaviour();
			break;
		}
		case KeyEvent.VK_DELETE:{ // deleted a selection and still more may match
			searchString = txtSearch.getText();
			searcher.setSearchString(searchString.toString());
			if(txtSearch.getText().isEmpty())
				stopSearchBehaviour();
			break;
		}
		case KeyEvent.VK_ESCAPE:{ // stop searching and clear selection
			stopSearchBehaviour();
			break;
		}
		default:{
            // start searching key
            if (ke.getKeyCode() > 44) {
                // don't bother searching if the user is screwing around with cursor movement keys
                if (!filtering) {
                    // The first search key detaches the tree's other key listeners; filtering
                    // stays true until stopSearchBehaviour re-adds them. Codes up to 44, among
                    // them the arrow keys 37 to 40, skip this branch.
                    startSearchBehaviour();
                }
                searchString = txtSearch.getText();
                searcher.setSearchString(searchString.toString());
            }
		}
		break;
		}
	}

	/**
	 * Key was hit
	 */
	@Override
	public void keyTyped(KeyEvent ke) {
	}

	/** Select matches */
	private void selectMatches() {
		List<DefaultMutableTreeNode> matches = searcher.getMatches();
		// Selects every match at once and scrolls to the first one; an empty result or empty
		// search clears the selection.
		if(matches.size() > 0 && searchString.length() > 0) {
			TreePath[] tpath = new TreePath[matches.size()];
			for(int i=0; i < matches.size(); i++) {
				tpath[i] = new TreePath(matches.get(i).getPath());
			}
			tree.setSelectionPaths(tpath);
			tree.scrollPathToVisible(tpath[0]);
		} else {
			tree.clearSelection();
		}
	}

	/**
	 * Select current match
	 */
	private void selectCurrentMatch() {
		List<DefaultMutableTreeNode> matches = searcher.getMatches();
		// -1 means no single match is current, so the selection is left as it is.
		if(matches.size() == 0 || currentMatchIndex == -1)
			return;

		// Requires currentMatchIndex to be below the match count.
		TreePath tpath = new TreePath(matches.get(currentMatchIndex).getPath());
		tree.setSelectionPath(tpath);
		tree.scrollPathToVisible(tpath);
	}

	/**
	 * Start search behaviour
	 */
	private void startSearchBehaviour() {
		filtering=true;
		// save listeners and disable them
		listeners = tree.getKeyListeners();
		for(int i=0; i < listeners.length; i++){
			if (listeners[i] != this) {
				tree.removeKeyListener(listeners[i]);
			}
		}
	}

	/** State has changed */
	public void stateChanged(ChangeEvent e) {
		// Select-all mode selects every match and sets the index to -1, while single mode jumps to
		// the first match. No matches clear the selection, and an empty search clears it through
		// selectMatches.
		if(searchString.length() > 0) {
			int matchCount = searcher.getMatches().size();
			if(matchCount > 0) {
				if(selectAllMatches) {
					currentMatchIndex = -1;
					selectMatches();
				} else {
					currentMatchIndex = 0;
					selectCurrentMatch();
				}
			} else {
				currentMatchIndex = -1;
				tree.clearSelection();
			}
			setCurrentMatchIndex(currentMatchIndex);
		} else selectMatches();
		// getRowCount counts only visible rows, so nodes under collapsed parents are not counted.
		setNesCount(tree.getRowCount());
		changeButtonsEnableState();
	}

	/** Change buttons enable state */
	private void changeButtonsEnableState() {
		int matchCount = searcher.getMatches().size();
		boolean hasResults = searchString.length() > 0 && matchCount > 0;
		// Down needs a later match, and up needs an index above 0. At -1 with 3 matches, down is
		// enabled and up is not.
		if (hasResults && currentMatchIndex < searcher.getMatches().size() - 1) {
			buttonDown.setEnabled(true);
		} else {
			buttonDown.setEnabled(false);
		}
		if (hasResults && currentMatchIndex > 0) {
			buttonUp.setEnabled(true);
		} else {
			buttonUp.setEnabled(false);
		}
	}

	/**
	 * Stop search behaviour.
	 */
	private void stopSearchBehaviour() {
		// clear search string
		txtSearch.setBackground(UIResources.getColorResource("Dialog.TextField.BG"));
		txtSearch.setText("");
		searchString="";
		searcher.setSearchString("");
		labelMatchesFound.setText("");
		filtering=false;
		// restore listeners
		if(listeners != null){
			// Only the listeners saved at search start are re-added, skipping this panel, which
			// was never removed.
			for(int i=0; i < listeners.length; i++){
				if (listeners[i] != this) {
					tree.addKeyListener(listeners[i]);
				}
			}
			listeners = null;
		}
	}

	/**
	 * Request focus to tree.
	 */
	public void requestFocus(){
		// Focus goes to the tree, whose key events this panel also handles.
		tree.requestFocus();
	}

	/**
	 * Get JTree.
	 * @return Jtree
	 */
	public JTree getTree() {
		return tree;
	}

	/**
	 * Set label find visible.
	 * @param visible True if visible
	 */
	public void setLabelFindVisible(boolean visible) {
		labelFind.setVisible(visible);
	}

	/**
	 * Set arrows buttons visible.
	 * @param visible True if visible
	 */
	public void setArraysButtonsVisible(boolean visible) {
		buttonDown.setVisible(visible);
		buttonUp.setVisible(visible);
	}

	/**
	 * Set combo criteria visible
	 * @param visible True if filter criteria are visible
	 */
	public void setComboCriteriaVisible(boolean visible) {
		comboCriteria.setVisible(visible);
	}

	/** Reload tree model */
	public void reloadModel() {
		searcher.reloadModel(tree.getModel());
	}

	/**
	 * Set amount of nes
	 * @param nodeCount Number of nodes
	 */
	public void setNesCount(int nodeCount) {
		// One is subtracted from the row count, e.g. 11 rows are shown as 10.
		labelCount.setText(MessageFormat.format(GlobalResources.getLocalString("SearchTreeController.label.SumNes"),
				nodeCount-1));
	}
}
