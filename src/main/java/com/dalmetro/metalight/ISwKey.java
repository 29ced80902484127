/*
 * Declares one accessor that reports a key's status as a StringEnumeration.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.StringEnumeration;

public interface ISwKey {

	StringEnumeration getStatus();

}
