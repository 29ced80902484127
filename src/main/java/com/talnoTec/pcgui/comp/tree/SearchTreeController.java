package com.talnoTec.pcgui.comp.tree;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Search as you type in a tree: a letter typed in the tree opens the search box (SearchTreeUI) and
 * every key then selects the rows whose text holds the typed text, ignoring case (all of them, or
 * only the first one). Escape, Enter or leaving the tree closes the box.
 */
public class SearchTreeController {

	private final JTree tree;
	private final SearchTreeUI searchBoxUI = new SearchTreeUI();
	private boolean selectAllMatches;

	public SearchTreeController(JTree tree) {
		this.tree = tree;
		tree.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				if (c == KeyEvent.VK_ESCAPE || c == KeyEvent.VK_ENTER) {
					searchBoxUI.hide();
					return;
				}
				if (!searchBoxUI.isShowing()) {
					if (Character.isISOControl(c) || e.isControlDown() || e.isAltDown()) {
						return;
					}
					searchBoxUI.show(SearchTreeController.this.tree);
				}
				String text = searchBoxUI.getField().getText();
				if (c == KeyEvent.VK_BACK_SPACE) {
					text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
				} else if (!Character.isISOControl(c)) {
					text = text + c;
				}
				searchBoxUI.getField().setText(text);
				search(text);
				e.consume();
			}
		});
		tree.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				searchBoxUI.hide();
			}
		});
	}

	public SearchTreeUI getSearchBoxUI() {
		return searchBoxUI;
	}

	public void setSelectAllMatches(boolean selectAllMatches) {
		this.selectAllMatches = selectAllMatches;
	}

	/**
	 * Selects the rows whose text contains the given text; nothing is selected for an empty text.
	 */
	void search(String text) {
		if (text.isEmpty()) {
			return;
		}
		String wanted = text.toLowerCase();
		List<TreePath> matches = new ArrayList<TreePath>();
		for (int row = 0; row < tree.getRowCount(); row++) {
			TreePath path = tree.getPathForRow(row);
			Object node = path.getLastPathComponent();
			String nodeText = tree.convertValueToText(node, false, tree.isExpanded(row), tree.getModel().isLeaf(node),
					row, false);
			if (nodeText != null && nodeText.toLowerCase().contains(wanted)) {
				matches.add(path);
				if (!selectAllMatches) {
					break;
				}
			}
		}
		if (!matches.isEmpty()) {
			tree.setSelectionPaths(matches.toArray(new TreePath[matches.size()]));
			tree.scrollPathToVisible(matches.get(0));
		}
	}
}
