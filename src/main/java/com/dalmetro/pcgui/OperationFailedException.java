/*
 * Unchecked exception that can carry the list of underlying exceptions behind a failed operation.
 * tl1ErrorOnly reports whether every item in that list is a TL1ErrorException.
 */
package com.dalmetro.pcgui;

import com.dalmetro.tl1.TL1ErrorException;

import java.util.Iterator;
import java.util.LinkedList;

public class OperationFailedException extends RuntimeException {
	
	private LinkedList origExcList;
	
	public OperationFailedException() {
      super();
	}
	
	public OperationFailedException(String msg) {
      this(null, msg);
	}
	
	public OperationFailedException(LinkedList origExcList, String msg) {
      super(msg);
      this.origExcList = origExcList;
	}
		
	public LinkedList getOriginalExceptionList() {
      return origExcList;
	}
	
	/**
	 * A null or empty list gives false. For example, [TL1ErrorException, IOException] returns
	 * false on the second element, while [TL1ErrorException] returns true.
	 */
	public boolean tl1ErrorOnly() {
      if (origExcList != null && origExcList.size() > 0) {
         Iterator iterator = origExcList.iterator();
         Object element = null;
         while(iterator.hasNext()) {
            element = iterator.next();
            if (!(element instanceof TL1ErrorException))
               return false;
         }
         return true;
      }
      
      return false;
	}
}
