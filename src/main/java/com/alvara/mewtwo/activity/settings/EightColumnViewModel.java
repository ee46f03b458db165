/*
 * Holds no state; EightColumnFragment gets one per fragment through ViewModelProvider.
 */
package com.alvara.mewtwo.activity.settings;

import androidx.lifecycle.ViewModel;

public class EightColumnViewModel extends ViewModel {

}
