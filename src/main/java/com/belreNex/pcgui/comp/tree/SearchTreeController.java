/*
 * Gives a JTree search-as-you-type through its key and focus listeners. Both listeners share the
 * text buffer. Each key that changes the buffer consumes the event and re-runs search. search
 * walks the whole model from the root, collects every matching path, updates the tree's selection
 * and expansion, and then calls SearchTreeUI.show. Losing focus empties the buffer and hides the
 * box, so the next search starts from nothing.
 */
package com.belreNex.pcgui.comp.tree;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Search as you type on a tree: the typed text (Backspace removes a character, Escape or leaving
 * the tree ends the search) selects the nodes whose label contains it, ignoring case, and opens
 * their branches. The search box shows the text and the number of matches.
 */
public class SearchTreeController {

	private final JTree tree;
	/**
	 * Added to the tree as a child component, so it is painted over the tree and placed in tree
	 * coordinates.
	 */
	private final SearchTreeUI searchBoxUI = new SearchTreeUI();
	/**
	 * The current search text; each key event and a focus loss change it.
	 */
	private final StringBuilder text = new StringBuilder();
	/**
	 * Defaults to false, so only the first match is selected until setSelectAllMatches is called.
	 */
	private boolean selectAllMatches;

	public SearchTreeController(JTree tree) {
		this.tree = tree;
		tree.add(searchBoxUI);
		tree.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				if (c == KeyEvent.VK_ESCAPE) {
					text.setLength(0);
				} else if (c == KeyEvent.VK_BACK_SPACE) {
					if (text.length() == 0) {
						// Backspace on empty text is left unconsumed, so the tree still gets it.
						return;
					}
					text.setLength(text.length() - 1);
				} else if (!Character.isISOControl(c) && !e.isControlDown() && !e.isAltDown()) {
					text.append(c);
				} else {
					// Control characters and Ctrl or Alt combinations are not consumed and trigger
					// no search, so the tree's own shortcuts keep working.
					return;
				}
				e.consume();
				search();
			}
		});
		tree.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				text.setLength(0);
				searchBoxUI.show(SearchTreeController.this.tree, null);
			}
		});
	}

	public SearchTreeUI getSearchBoxUI() {
		return searchBoxUI;
	}

	/**
	 * @param selectAllMatches true to select every matching node, false to select the first only
	 */
	public void setSelectAllMatches(boolean selectAllMatches) {
		this.selectAllMatches = selectAllMatches;
	}

	private void search() {
		// Escape, or backspacing down to nothing, hides the box and leaves the selection as it
		// was.
		if (text.length() == 0) {
			searchBoxUI.show(tree, null);
			return;
		}
		List<TreePath> matches = new ArrayList<TreePath>();
		Object root = tree.getModel().getRoot();
		if (root instanceof TreeNode) {
			collect((TreeNode) root, text.toString().toLowerCase(), matches);
		}
		// With no match the selection and expansion stay unchanged, and the box still shows the
		// text with "(0)".
		if (!matches.isEmpty()) {
			for (TreePath path : matches) {
				tree.makeVisible(path);
			}
			tree.setSelectionPaths(selectAllMatches ? matches.toArray(new TreePath[matches.size()])
					: new TreePath[] {matches.get(0)});
			// The walk is pre-order, so the first match is the top-most one in display order.
			// Scrolling to it shows where the matches start.
			tree.scrollPathToVisible(matches.get(0));
		}
		searchBoxUI.show(tree, text + "  (" + matches.size() + ")");
	}

	private void collect(TreeNode node, String lowerText, List<TreePath> matches) {
		// A hidden root is never matched, but its children are still searched.
		boolean rootHidden = node.getParent() == null && !tree.isRootVisible();
		if (!rootHidden && String.valueOf(node).toLowerCase().contains(lowerText)) {
			matches.add(new TreePath(node instanceof DefaultMutableTreeNode
					? ((DefaultMutableTreeNode) node).getPath() : pathTo(node)));
		}
		for (Enumeration<? extends TreeNode> children = node.children(); children.hasMoreElements();) {
			collect(children.nextElement(), lowerText, matches);
		}
	}

	/**
	 * Builds the root-first path for nodes that are not DefaultMutableTreeNode by inserting each
	 * ancestor at the front; for a child of the root this gives [root, child].
	 */
	private static Object[] pathTo(TreeNode node) {
		List<Object> path = new ArrayList<Object>();
		for (TreeNode n = node; n != null; n = n.getParent()) {
			path.add(0, n);
		}
		return path.toArray();
	}
}
