/*
 * Declares an empty class with no fields or methods.
 */
package com.draletia.wajin.util;

public class Placeholder {
}
