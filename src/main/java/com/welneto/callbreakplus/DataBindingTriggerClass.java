/*
 * Empty class whose only content is the BindingBuildInfo annotation.
 */
package com.welneto.callbreakplus;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
