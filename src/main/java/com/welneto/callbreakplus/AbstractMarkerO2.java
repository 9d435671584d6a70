/*
 * Declares an empty abstract class that has no fields or methods of its own.
 */
package com.welneto.callbreakplus;

public abstract class AbstractMarkerO2 {
}
