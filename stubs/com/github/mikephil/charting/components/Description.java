// Stand-in for MPAndroidChart's Description (MPAndroidChart is served by no registry). No description
// text is ever set, so there is nothing to draw; it can only be switched off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
