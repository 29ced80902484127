/*
 * Describes one displayed field: its name, sort index, optional renderer and group, the label that
 * shows its value, and an optional note. FIELD_COMPERATOR orders descriptors by ascending index,
 * with nulls and UNDEFINED_FIELD_INDEX placed after every defined index. The note flag is turned
 * on by the five-argument constructor only when a note name is given.
 */
package com.belreNex.pcgui.comp;

import java.util.Comparator;

public class FieldDescriptor {
	
	/**
	 * The name-only constructor leaves the index at 0, not at this value, so such fields sort as
	 * index 0.
	 */
	public static final int UNDEFINED_FIELD_INDEX = -1;
	
	private String name;
	private boolean fullName;
	private boolean hideName;
	private int index;
	private LabelRenderer renderer;
	private GroupDescriptor group;
	private DialogPlainLabel valueLabel;
	
	private boolean additionalNote = false;	
	private DialogNoteLabel additionalNoteLabel;
	private String additionalNoteName;


	public FieldDescriptor(String name){
		this.name = name;
	}
	
	public FieldDescriptor(String name, int index){
		this.name = name;
		this.index = index;
	}
	
	public FieldDescriptor(String name, int index, LabelRenderer renderer){
		this.name = name;
		this.index = index;
		this.renderer = renderer;
	}

	public FieldDescriptor(String name, int index, GroupDescriptor group){
		this.name = name;
		this.index = index;
		this.group = group;
	}

	public FieldDescriptor(String name, int index, LabelRenderer renderer, GroupDescriptor group){
		this.name = name;
		this.index = index;
		this.renderer = renderer;
		this.group = group;
	}
	
	/**
	 * A null note leaves additionalNote false and additionalNoteName null.
	 */
	public FieldDescriptor(String name, int index, LabelRenderer renderer, GroupDescriptor group,String note){
		this.name = name;
		this.index = index;
		this.renderer = renderer;
		this.group = group;
		if(note!=null){
			this.additionalNote = true;
			additionalNoteName = note;
		}
	}
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public LabelRenderer getRenderer() {
		return renderer;
	}

	public void setRenderer(LabelRenderer renderer) {
		this.renderer = renderer;
	}

	public GroupDescriptor getGroup() {
		return group;
	}

	public void setGroup(GroupDescriptor group) {
		this.group = group;
	}

	/**
	 * Example: indexes 2, -1, 0 and a null entry sort as 0, 2, -1, null. Nulls go after undefined
	 * indexes, and equal indexes compare as 0, so a stable sort keeps their input order.
	 */
	public static Comparator<FieldDescriptor> FIELD_COMPERATOR = 
		new Comparator<FieldDescriptor>() {

			public int compare(FieldDescriptor o1, FieldDescriptor o2) {
				if(o1 == null && o2 == null){
					return 0;
				}
				if(o1 == null){
					return 1;
				}
				if(o2 == null){
					return -1;
				}
				
				if(o1.getIndex() == UNDEFINED_FIELD_INDEX && 
					o2.getIndex() == UNDEFINED_FIELD_INDEX)
				{
					return 0;
				}
				if(o1.getIndex() == UNDEFINED_FIELD_INDEX){
					return 1;
				}
				if(o2.getIndex() == UNDEFINED_FIELD_INDEX){
					return -1;
				}
				
				if(o1.getIndex() == o2.getIndex()){
					return 0;
				} else if(o1.getIndex() > o2.getIndex()){
					return 1;
				} else if(o2.getIndex() > o1.getIndex()){
					return -1;
				} else{
					return 0;
				}
			}

	};

	public DialogPlainLabel getValueLabel() {
		return valueLabel;
	}

	public void setValueLabel(DialogPlainLabel valueLabel) {
		this.valueLabel = valueLabel;
	}

	public boolean isFullName() {
		return fullName;
	}

	public void setFullName(boolean fullName) {
		this.fullName = fullName;
	}

	public boolean isHideName() {
		return hideName;
	}

	public void setHideName(boolean hideName) {
		this.hideName = hideName;
	}

	public boolean hasAdditionalNote() {
		return additionalNote;
	}



	/**
	 * Independent of additionalNoteName; setting it true does not supply a name.
	 */
	public void setAdditionalNote(boolean additionalNote) {
		this.additionalNote = additionalNote;
	}


	public DialogNoteLabel getAdditionalNoteLabel() {
		return additionalNoteLabel;
	}

	public void setAdditionalNoteLabel(DialogNoteLabel additionalNoteLabel) {
		this.additionalNoteLabel = additionalNoteLabel;
	}

	public String getAdditionalNoteName() {
		return additionalNoteName;
	}

	public void setAdditionalNoteName(String additionalNoteName) {
		this.additionalNoteName = additionalNoteName;
	}

	/**
	 * Returns the name as given, which may be null.
	 */
	public String toString(){
		return name;
	}
}
