/*
 * Empty marker interface: implementing it adds no methods, only the type.
 */
package com.dalmetro.utils.groupOperations;

public interface IMultiView {

}
