/*
 * Holds a fixed public table of eleven integer ids, written as literal numbers.
 */
package com.lorvera.lovelocketphoto;

public class ResourceIds {
	public static final int styleIds[]={2130903083,2130903258,2130903174,2130903237,2130903412,2130903259,2130903084,2130903297,2130903298,2130903296,2130903295};


}
