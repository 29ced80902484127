package com.dalmetro.utils.groupOperations;

/**Interface defining operation that can be performing on group of selected NEs*/
public interface IMultiAction {
	
	/**
	 * Runs the operation on one selected element. The group caller invokes it once per element.
	 */
	public void commit(IGroupVersionNetworkElement ne) ;

}
