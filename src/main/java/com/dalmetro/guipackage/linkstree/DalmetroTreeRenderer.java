/*
 * Chooses the icon, tooltip, colours and font for each node of a Swing tree. A node whose user
 * object is a Link gets a tooltip from the link, and an icon chosen first from the connection
 * state of the network element registered under the link's name, then from the link's chassis
 * model and alarm severity. Any other node gets the site icon and no tooltip.
 */
package com.dalmetro.guipackage.linkstree;

import com.dalmetro.guipackage.EUIResources;
import com.dalmetro.guipackage.Link;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This class overrides the DefaultTreeCellRenderer class to give the tree icons
 * and colors.
 */

class DalmetroTreeRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel,
			final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {

		// The superclass call sets the text and default state, which the lines below then
		// override.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// Assumes every node is a DefaultMutableTreeNode; any other node type throws
		// ClassCastException here.
		final DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

		final Icon icon = getIconForNode(node, expanded);
		setIcon(icon);
		setToolTipText(getNodeToolTip(node));
		setBackgroundNonSelectionColor(UIResources.getColorResource("Tree.BG"));
		setBackgroundSelectionColor(Color.blue);
		setBackgroundSelectionColor(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.BG"));
		setForeground(UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));
		setFont(UIResources.getFontResource("Tree.FONT"));
		// The same renderer instance is returned for every cell, so each property must be set on
		// every call or it would carry over from the previous cell.
		return this;
	}

	private String getNodeToolTip(final DefaultMutableTreeNode node) {
		final Object obj = node.getUserObject();
		if (obj instanceof Link) {
			return ((Link) obj).getToolTip();
		}

		return null;
	}

	private Icon getIconForNode(final DefaultMutableTreeNode node, final boolean expanded) {
		final Object obj = node.getUserObject();

		if (obj instanceof Link) {
			String severity;
			// A non-null connection-state icon takes precedence over any severity icon.
			Icon icon = getNotConnectedIcon((Link) obj);
			if (icon != null) {
				return icon;
			}

			severity = ((Link) obj).getSeverity();
			final int chassisType = getChassisType(((Link) obj).getModel());

			// Models other than 50, 100, 1000 and 2000 fall out of the switch to the site icon;
			// for example, model "200" gives ICON_SITE_NONALARM.
			switch (chassisType) {
			case 50:

				// Only the codes CR, MJ, MN and WR get alarm icons; any other severity string gets
				// the non-alarm icon for the chassis.
				if (severity.equals("CR")) {
					return EUIResources.ICON_NE_CR_50;
				}

				else if (severity.equals("MJ")) {
					return EUIResources.ICON_NE_MJ_50;
				} else if (severity.equals("MN")) {
					return EUIResources.ICON_NE_MN_50;
				} else if (severity.equals("WR")) {
					return EUIResources.ICON_NE_WR_50;
				} else {
					return EUIResources.ICON_NE_NONALARM_50;
				}

			case 100:

				if (severity.equals("CR")) {
					return EUIResources.ICON_NE_CR_100;
				} else if (severity.equals("MJ")) {
					return EUIResources.ICON_NE_MJ_100;
				} else if (severity.equals("MN")) {
					return EUIResources.ICON_NE_MN_100;
				} else if (severity.equals("WR")) {
					return EUIResources.ICON_NE_WR_100;
				} else {
					return EUIResources.ICON_NE_NONALARM_100;
				}

			// Chassis 1000 and 2000 share the same icon set.
			case 1000:
			case 2000:

				if (severity.equals("CR")) {
					return EUIResources.ICON_NE_CR_1000;
				} else if (severity.equals("MJ")) {
					return EUIResources.ICON_NE_MJ_1000;
				} else if (severity.equals("MN")) {
					return EUIResources.ICON_NE_MN_1000;
				} else if (severity.equals("WR")) {
					return EUIResources.ICON_NE_WR_1000;
				} else {
					return EUIResources.ICON_NE_NONALARM_1000;
				}

			}

		}

		return EUIResources.ICON_SITE_NONALARM;
	}

	/**
	 * Returns null when the severity icon should be used instead: no element is registered under
	 * the link name, the element is logged in, or its status matches none of the listed levels.
	 */
	private Icon getNotConnectedIcon(Link link) {
		NetworkElement ne = NeMng.getInstance().getNe(link.getName());

		if (ne == null) {
			return null;
		}

		final NEConnectionViewStatus tempStatus = ne.getConnectionManager().getConnectionViewStatus();

		// The CPE type checks come before the connection status, so a CPE keeps its icon whatever
		// its status.
		if (ne.isLinkML40Cpe()) {
			return EUIResources.ICON_ML40_CPE;
		} else if (ne.isLink3RdCPEParty()) {
			return EUIResources.ICON_3RD_PARTY_CPE;
		} else if (tempStatus.getLevel() == NEConnectionViewStatus.NOT_CONNECTED.getLevel()) {
			return EUIResources.ICON_NE_WR_100;
		} else if (tempStatus.getLevel() == NEConnectionViewStatus.COM_TRYING_TO_CONNECT.getLevel()) {
			return EUIResources.ICON_TRY_TO_CONNECT;
		} else if (tempStatus.getLevel() == NEConnectionViewStatus.VER_TRYING_TO_CONNECT.getLevel()) {
			return EUIResources.ICON_TRY_TO_CONNECT;
		} else if (tempStatus.getLevel() == NEConnectionViewStatus.LOGGED_IN.getLevel()) {
			return null;
		}
		return null;
	}

	/**
	 * A null or empty model counts as 50. Any other model is parsed as a decimal integer, for
	 * example "1000" gives 1000, and a non-numeric model throws NumberFormatException.
	 */
	private int getChassisType(final String chassis) {
		if (chassis == null || chassis.equals("")) {
			return 50;
		}

		return new Integer(chassis);
	}

}
