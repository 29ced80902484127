/*
 * Declares an empty interface with no methods, so implementing it adds no obligations.
 */
package com.dalmetro.metalight;

public interface ISetupBackup {

}
