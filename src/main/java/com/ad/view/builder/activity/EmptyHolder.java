/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ad.view.builder.activity;

class EmptyHolder {
}
