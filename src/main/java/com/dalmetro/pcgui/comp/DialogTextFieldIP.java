package com.dalmetro.pcgui.comp;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

/**
 * IP address entry split into parts: four decimal parts joined by '.' for IPv4, eight hex
 * groups joined by ':' for IPv6, or one prefix-length part for an IPv6 subnet. The field kind
 * (address, subnet mask or gateway) is fixed at construction.
 */
public class DialogTextFieldIP extends JPanel {

	public static final int IP_FIELD = 0;
	public static final int SUBNET_MASK_FIELD = 1;
	public static final int GW_FIELD = 2;

	private final int fieldType;
	private final List<DialogTextField> parts = new ArrayList<DialogTextField>();
	private String strOriginalIp;
	private boolean ipv4original = true;

	public DialogTextFieldIP(int fieldType) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.fieldType = fieldType;
		setOpaque(false);
		// Every field starts as IPv4; callers switch it with createIPv6Field or
		// createIPv6SubnetField.
		createIPv4Field();
	}

	public void createIPv4Field() {
		createParts(4, 3, ".");
	}

	public void createIPv6Field() {
		createParts(8, 4, ":");
	}

	/** An IPv6 subnet is given as its prefix length, one part. */
	public void createIPv6SubnetField() {
		createParts(1, 3, "");
	}

	private void createParts(int count, int columns, String separator) {
		// Rebuilding drops the old parts and their text; setIPString must be called again
		// afterwards.
		removeAll();
		parts.clear();
		for (int i = 0; i < count; i++) {
			if (i > 0)
				add(new DialogPlainLabel(separator));
			DialogTextField part = new DialogTextField();
			part.setColumns(columns);
			parts.add(part);
			add(part);
		}
		revalidate();
		repaint();
	}

	/**
	 * Fills the parts from the address and keeps it as the original, so a later switch of IP
	 * version can restore it. An IPv6 "::" is expanded to the missing zero groups.
	 */
	public void setIPString(String ip) {
		strOriginalIp = ip;
		// A null is kept as the original, and the parts are left as they are.
		if (ip == null)
			return;
		// Only the presence of a ':' decides IPv4 or IPv6.
		ipv4original = ip.indexOf(':') == -1;
		String[] values;
		if (ipv4original || parts.size() == 1) {
			// The -1 limit keeps empty trailing pieces, so "10.0.0." fills four parts with the
			// last one empty.
			values = ipv4original ? ip.split("\\.", -1) : new String[] {ip};
		} else {
			int gap = ip.indexOf("::");
			if (gap == -1) {
				values = ip.split(":", -1);
			} else {
				List<String> head = split(ip.substring(0, gap));
				List<String> tail = split(ip.substring(gap + 2));
				List<String> all = new ArrayList<String>(head);
				// For example, "fe80::1" in 8 parts gives head [fe80], tail [1], and 6 zero groups
				// between them.
				for (int i = head.size() + tail.size(); i < parts.size(); i++)
					all.add("0");
				all.addAll(tail);
				values = all.toArray(new String[all.size()]);
			}
		}
		// Values beyond the part count are ignored, and parts without a value are cleared.
		for (int i = 0; i < parts.size(); i++)
			parts.get(i).setText(i < values.length ? values[i] : "");
	}

	private static List<String> split(String groups) {
		// An empty side of "::" (as in "::1") must give no groups. "".split(":") would give one
		// empty group.
		return groups.isEmpty() ? new ArrayList<String>() : Arrays.asList(groups.split(":"));
	}

	public String getStrOriginalIp() {
		return strOriginalIp;
	}

	public boolean isIpv4original() {
		return ipv4original;
	}

	public boolean isIPTextField() {
		return fieldType == IP_FIELD;
	}

	public boolean isSubnetMaskField() {
		return fieldType == SUBNET_MASK_FIELD;
	}

	public boolean isGWTextField() {
		return fieldType == GW_FIELD;
	}

	/** Sets one part's text and whether it may be edited. */
	public void setTextAndStatePart(int index, String text, boolean state) {
		parts.get(index).setText(text);
		parts.get(index).setEditable(state);
	}

	/** Sets every part of the given field to the same text and edit state. */
	public void changeAllTextFieldsTextAndState(DialogTextFieldIP field, boolean state, String text) {
		// Changes the field passed in, which need not be this one.
		for (int i = 0; i < field.parts.size(); i++)
			field.setTextAndStatePart(i, text, state);
	}
}
