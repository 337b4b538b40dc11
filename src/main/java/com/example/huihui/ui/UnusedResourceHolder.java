/*
 * Declares a public final class with no members; it can be named as a type but carries no data or
 * behaviour.
 */
package com.example.huihui.ui;

public final class UnusedResourceHolder {
}
