// Stand-in for com.esri.core.symbol.Symbol of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.core.symbol;

/** How a graphic is drawn. */
public interface Symbol {
}
