/*
 * Describes one displayed field: its name, its position among the enabled fields, an optional
 * renderer and group, the label that shows its value, and an optional additional note.
 * FIELD_COMPERATOR orders descriptors by position, placing undefined positions and nulls last.
 */
package com.talnoTec.pcgui.comp;

import java.util.Comparator;

public class FieldDescriptor {
	
	/**
	 * Marks a field with no position. FIELD_COMPERATOR sorts such fields after every positioned
	 * one.
	 */
	public static final int UNDEFINED_FIELD_INDEX=-1;
	
	private String name;
	private boolean fullName;//whether full name at least should be always fully shown
	private boolean hideName;//whether name should be hidden
	private int index;//index of position in list of enabled fields
	private LabelRenderer renderer;
	private GroupDescriptor group;
	private DialogPlainLabel valueLabel;
        private boolean additionalNote = false;
        private DialogNoteLabel additionalNoteLabel;
        private String additionalNoteName;

	/**
	 * The index keeps its default of 0 here, not UNDEFINED_FIELD_INDEX, so the field sorts as the
	 * first position.
	 */
	public FieldDescriptor(String nameIn) {
		super();
		this.name = nameIn;
	}
	
	public FieldDescriptor(String nameIn, int indexIn) {
		super();
		this.name = nameIn;
		this.index = indexIn;
	}
	
	public FieldDescriptor(String nameIn, int indexIn, LabelRenderer rendererIn) {
		super();
		this.name = nameIn;
		this.index = indexIn;
		this.renderer = rendererIn;
	}
	
	public FieldDescriptor(String nameIn, int indexIn, GroupDescriptor groupIn) {
		super();
		this.name = nameIn;
		this.index = indexIn;
		this.group = groupIn;
	}
	
	public FieldDescriptor(String nameIn, int indexIn, LabelRenderer rendererIn, GroupDescriptor groupIn) {
		super();
		this.name = nameIn;
		this.index = indexIn;
		this.renderer = rendererIn;
		this.group = groupIn;
	}

        public FieldDescriptor(String nameIn, int indexIn, LabelRenderer rendererIn, GroupDescriptor groupIn, String additionalNoteNameIn) {
		super();
		this.name = nameIn;
		this.index = indexIn;
		this.renderer = rendererIn;
		this.group = groupIn;
                this.additionalNoteName = additionalNoteNameIn;
                // The flag is derived only here. The setters change name and flag separately.
                if (additionalNoteNameIn != null)
                    this.additionalNote = true;
	}

	public String getName() {
		return name;
	}

	public void setName(String nameIn) {
		this.name = nameIn;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int indexIn) {
		this.index = indexIn;
	}

	public LabelRenderer getRenderer() {
		return renderer;
	}

	public void setRenderer(LabelRenderer rendererIn) {
		this.renderer = rendererIn;
	}

	public GroupDescriptor getGroup() {
		return group;
	}

	public void setGroup(GroupDescriptor groupIn) {
		this.group = groupIn;
	}
	
	/**
	 * Nulls go last, then undefined indexes, and the rest go in ascending index order. Example:
	 * indexes 2, -1, 0 sort as 0, 2, -1. Two nulls or two undefined indexes compare equal, so a
	 * stable sort keeps their original order.
	 */
	public static Comparator<FieldDescriptor> FIELD_COMPERATOR=new Comparator<FieldDescriptor>() {

		public int compare(FieldDescriptor t, FieldDescriptor t1) {
			if(t==null && t1==null)
				return 0;
			if(t==null)
				return 1;
			if(t1==null)
				return -1;
			if((t.getIndex()==FieldDescriptor.UNDEFINED_FIELD_INDEX && t1.getIndex()==FieldDescriptor.UNDEFINED_FIELD_INDEX))
				return 0;
			if(t.getIndex()==FieldDescriptor.UNDEFINED_FIELD_INDEX)
				return 1;
			if(t1.getIndex()==FieldDescriptor.UNDEFINED_FIELD_INDEX)
				return -1;
			if(t.getIndex()==t1.getIndex())
				return 0;
			if(t.getIndex()>t1.getIndex())
				return 1;
			// After the equality and greater-than tests this branch always applies, so the final
			// return 0 is never reached.
			if(t1.getIndex()>t.getIndex())
				return -1;
			return 0;
		}
	};
	
	public DialogPlainLabel getValueLabel() {
		return valueLabel;
	}

	public void setValueLabel(DialogPlainLabel valueLabelP) {
		this.valueLabel = valueLabelP;
	}

	public boolean isFullName() {
		return fullName;
	}

	public void setFullName(boolean fullNameP) {
		this.fullName = fullNameP;
	}

	public boolean isHideName() {
		return hideName;
	}

	public void setHideName(boolean hideNameP) {
		this.hideName = hideNameP;
	}
        
        public boolean hasAdditionalNote() {
            return additionalNote;
        }

        public void setAdditionalNote(boolean additionalNote) {
            this.additionalNote = additionalNote;
        }
        
	public DialogNoteLabel getAdditionalNoteLabel() {
		return additionalNoteLabel;
	}

	public void setAdditionalNoteLabel(DialogNoteLabel additionalNoteLabelP) {
		this.additionalNoteLabel = additionalNoteLabelP;
	}
	
        public String getAdditionalNoteName() {
            return additionalNoteName;
        }

        public void setAdditionalNoteName(String additionalNoteName) {
            this.additionalNoteName = additionalNoteName;
        }
        
	/**
	 * Returns the raw name, which may be null.
	 */
	public String toString(){
		return name;
	}

}
