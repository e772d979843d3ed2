/*
 * Empty class with no fields or methods.
 */
package com.norritec.number2048;

public class CGlobal {
}
