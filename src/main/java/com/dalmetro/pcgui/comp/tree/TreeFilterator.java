package com.dalmetro.pcgui.comp.tree;

import ca.odell.glazedlists.TextFilterator;

import java.util.List;

/*
 * Placeholder filterator; it adds no filter strings.
 */
public class TreeFilterator implements TextFilterator{

	/**
	 * Leaves baseList unchanged, so every element yields no filter strings.
	 */
	public void getFilterStrings(List baseList, Object element) {
	}
}
