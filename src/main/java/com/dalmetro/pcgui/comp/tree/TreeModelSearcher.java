package com.dalmetro.pcgui.comp.tree;

import com.dalmetro.guipackage.Link;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

/**
 * Finds the nodes of a tree model whose value for the chosen criterion contains the search
 * string, in tree order (the root itself is not searched). Listeners are told each time the
 * matches are worked out again.
 */
public class TreeModelSearcher {

	private TreeModel model;
	private FilterCriteria criteria = FilterCriteria.getDefault();
	/**
	 * An empty search string matches nothing rather than everything.
	 */
	private String searchString = "";
	private List<DefaultMutableTreeNode> matches = new ArrayList<DefaultMutableTreeNode>();
	private EventListenerList listeners = new EventListenerList();

	public TreeModelSearcher(TreeModel model) {
		this.model = model;
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(ChangeListener.class, listener);
	}

	public void setFilterCriteria(FilterCriteria criteria) {
		this.criteria = criteria;
		search();
	}

	public void setSearchString(String searchString) {
		// A null counts as empty, so it clears the matches.
		this.searchString = searchString == null ? "" : searchString;
		search();
	}

	/** Searches the given model, e.g. after nodes were added to or removed from the tree. */
	public void reloadModel(TreeModel model) {
		this.model = model;
		search();
	}

	public List<DefaultMutableTreeNode> getMatches() {
		// search replaces this list rather than changing it, so a list obtained earlier keeps its
		// old contents.
		return matches;
	}

	private void search() {
		List<DefaultMutableTreeNode> found = new ArrayList<DefaultMutableTreeNode>();
		// Without a DefaultMutableTreeNode root there are no matches, but listeners are still
		// told.
		if (searchString.length() > 0 && model != null && model.getRoot() instanceof DefaultMutableTreeNode) {
			Enumeration<?> nodes = ((DefaultMutableTreeNode) model.getRoot()).preorderEnumeration();
			// The preorder enumeration yields the root first, and the root is not searched.
			nodes.nextElement(); // the root
			while (nodes.hasMoreElements()) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
				if (matches(node))
					found.add(node);
			}
		}
		// Listeners are told on every search, even when the matches did not change.
		matches = found;
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener l : listeners.getListeners(ChangeListener.class))
			l.stateChanged(event);
	}

	/**
	 * An IP address must contain the search string as typed; the other criteria ignore case. A
	 * node that is no network element link is matched by its display name.
	 */
	private boolean matches(DefaultMutableTreeNode node) {
		Object userObject = node.getUserObject();
		String value = null;
		if (userObject instanceof Link) {
			Link link = (Link) userObject;
			switch (criteria) {
			case IP_ADDRESS:
				// The IP address match is case-sensitive, unlike the other criteria.
				return link.getIP() != null && link.getIP().contains(searchString);
			case TID:
				// A link without connection parameters has no TID and never matches on TID.
				value = link.getConnectionParameters() == null ? null : link.getConnectionParameters().getTid();
				break;
			case HSL:
				value = link.getHslPeer();
				break;
			case MODEL:
				value = link.getModel();
				break;
			default:
				value = node.toString();
			}
		} else {
			value = node.toString();
		}
		// A null value never matches.
		return value != null && value.toLowerCase().contains(searchString.toLowerCase());
	}
}
