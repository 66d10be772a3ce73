/*
 * Sets the activity's logo ImageView, obtained from logoDelegate, to the drawable resource id held
 * in the id reference, whatever value mode holds.
 */
package app.main.ui

import android.widget.ImageView
import com.seldaria.beartoothmkii.android.presentation.main.MainActivity

import kotlin.jvm.internal.Ref

internal suspend fun ImageUpdateCoroutine(mode: Ref.IntRef, activity:MainActivity,id: Ref.IntRef){
    if (mode.element == 2) {
        (activity.logoDelegate.value as ImageView).setImageResource(id.element)
    }else{
        (activity.logoDelegate.value as ImageView).setImageResource(id.element)
    }
}
