/*
 * Holds text, lifecycle and install-result helpers that share one class. The open instance methods
 * are defaults: emoji support reports off, filters and transformations pass through unchanged, and
 * the step callbacks do nothing. The two logging overrides read the mutable mode field, and mode
 * 26 silences both. The companion's static helpers need no instance: one rebuilds a
 * SavedStateHandle from bundles, one deletes text around a collapsed cursor widened to whole
 * EmojiSpans, and two route lifecycle events for an Activity.
 */
package app.compat

import android.app.Activity
import android.app.FragmentManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.method.TransformationMethod
import android.util.Log
import android.view.inputmethod.InputConnection
import androidx.lifecycle.ReportFragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import profile.DiagnosticsListener
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

open class ProfileInstallerCallback : EmojiHelper, InstallStepListener, DiagnosticsListener {
    /**
     * Read by logCompressedProfile and onResult, where 26 suppresses all logging and every other
     * value logs; the no-argument constructor sets 13.
     */
    @JvmField
    var mode: Int

    constructor() {
        mode = 13
    }

    constructor(mode: Int) {
        this.mode = mode
    }

    // Only mode 1 is kept; any other value becomes 0.
    constructor(mode: Int, variant: Int) : this(if (mode != 1) 0 else 1)

    companion object {
        @JvmField
        var instance: ProfileInstallerCallback? = null

        // A restored bundle wins over the defaults bundle, and if both are null the handle is
        // empty. With bundle keys ["a","b"] and values [1,2] the result is {a=1, b=2} in that
        // order. A missing list or unequal sizes throw IllegalStateException.
        @JvmStatic
        fun createHandle(bundle: Bundle?, bundle2: Bundle?): SavedStateHandle {
            if (bundle == null) {
                if (bundle2 == null) {
                    return SavedStateHandle()
                }
                // Copies the defaults bundle key by key into a HashMap, which keeps no insertion
                // order, unlike the restored path.
                val linkedHashMap = HashMap<String, Any?>()
                for (str in bundle2.keySet()) {
                    linkedHashMap[str] = bundle2.get(str)
                }
                return SavedStateHandle(linkedHashMap)
            }
            val parcelableArrayList: ArrayList<*>? = bundle.getParcelableArrayList<Parcelable>("keys")
            val parcelableArrayList2: ArrayList<*>? = bundle.getParcelableArrayList<Parcelable>("values")
            if (parcelableArrayList == null || parcelableArrayList2 == null || parcelableArrayList.size != parcelableArrayList2.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }
            val linkedHashMap2 = LinkedHashMap<String, Any?>()
            val size = parcelableArrayList.size
            for (i in 0 until size) {
                // Keys are cast to String by index, so a non-String key throws ClassCastException.
                linkedHashMap2[parcelableArrayList[i] as String] = parcelableArrayList2[i]
            }
            return SavedStateHandle(linkedHashMap2)
        }

        // Works only on a collapsed selection, meaning a cursor. It widens the range by the before
        // and after counts, then grows it to cover every EmojiSpan it touches. It deletes and
        // returns true only when at least one span overlaps, and returns false for negative
        // counts, no cursor or no span. Example without bForward: cursor 5 with counts 1 and 0
        // gives 4..5. A span at 3..5 then makes it delete 3..5.
        @JvmStatic
        fun deleteEmojiAround(input: InputConnection?, editable: Editable?, bGoneStartEmojiRange: Int, bGoneEndMargin: Int, bForward: Boolean): Boolean {
            // Reading the field makes sure EmojiLock is initialized first.
            EmojiLock.lock
            var deleted = false
            if (editable != null && input != null && bGoneStartEmojiRange >= 0 && bGoneEndMargin >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                var selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var rangeEnd: Int
                    if (bForward) {
                        // Walk back over code points, keeping surrogate pairs together.
                        var remainingBefore = Math.max(bGoneStartEmojiRange, 0)
                        val length = editable.length
                        // The cursor must lie within the text, or the start is marked -1 and
                        // nothing is deleted.
                        if (selectionStart >= 0 && length >= selectionStart && remainingBefore >= 0) {
                            var pendingLowSurrogate = false
                            while (remainingBefore != 0) {
                                selectionStart--
                                if (selectionStart < 0) {
                                    // Reaching the start of the text is fine unless a low
                                    // surrogate is still waiting for its high half, which makes
                                    // the range invalid.
                                    selectionStart = if (pendingLowSurrogate) -1 else 0
                                    break
                                }
                                val charAt = editable[selectionStart]
                                if (pendingLowSurrogate) {
                                    // A low surrogate must be preceded by a high surrogate,
                                    // otherwise the text is malformed and the walk aborts with -1.
                                    if (!Character.isHighSurrogate(charAt)) {
                                        selectionStart = -1
                                        break
                                    }
                                    remainingBefore--
                                    pendingLowSurrogate = false
                                } else if (!Character.isSurrogate(charAt)) {
                                    remainingBefore--
                                } else if (Character.isHighSurrogate(charAt)) {
                                    selectionStart = -1
                                    break
                                } else {
                                    // A low surrogate counts only together with the high surrogate
                                    // before it. For example, with "a😀" and the cursor at 3,
                                    // counting 1 back stops at 1, covering the whole pair.
                                    pendingLowSurrogate = true
                                }
                            }
                        } else {
                            selectionStart = -1
                        }
                        // Walk forward over code points, keeping surrogate pairs together.
                        var remainingAfter = Math.max(bGoneEndMargin, 0)
                        rangeEnd = editable.length
                        if (selectionEnd >= 0 && rangeEnd >= selectionEnd && remainingAfter >= 0) {
                            var pendingHighSurrogate = false
                            while (true) {
                                if (remainingAfter == 0) {
                                    // All requested code points are consumed, so the range ends
                                    // where the walk stopped.
                                    rangeEnd = selectionEnd
                                    break
                                }
                                // At the end of the text, a high surrogate still waiting for its
                                // low half invalidates the range. Otherwise the range simply ends
                                // at the text length.
                                if (selectionEnd >= rangeEnd) {
                                    if (pendingHighSurrogate) {
                                        rangeEnd = -1
                                    }
                                    break
                                }
                                val charAt = editable[selectionEnd]
                                if (pendingHighSurrogate) {
                                    if (!Character.isLowSurrogate(charAt)) {
                                        rangeEnd = -1
                                        break
                                    }
                                    remainingAfter--
                                    selectionEnd++
                                    pendingHighSurrogate = false
                                } else if (!Character.isSurrogate(charAt)) {
                                    remainingAfter--
                                    selectionEnd++
                                } else if (Character.isLowSurrogate(charAt)) {
                                    rangeEnd = -1
                                    break
                                } else {
                                    selectionEnd++
                                    pendingHighSurrogate = true
                                }
                            }
                        } else {
                            rangeEnd = -1
                        }
                        // A malformed surrogate in either direction means no deletion at all.
                        if (selectionStart == -1 || rangeEnd == -1) {
                            return deleted
                        }
                    } else {
                        // Without bForward the counts are plain chars, clamped to the text: cursor
                        // 2 with 5 before gives 0.
                        selectionStart = Math.max(selectionStart - bGoneStartEmojiRange, 0)
                        rangeEnd = Math.min(selectionEnd + bGoneEndMargin, editable.length)
                    }
                    // getSpans returns every EmojiSpan overlapping the range, including ones that
                    // reach past either end.
                    val spans = editable.getSpans(selectionStart, rangeEnd, androidx.emoji2.text.EmojiSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // Widens the range to the union with each span, so no emoji is cut in
                            // half.
                            selectionStart = Math.min(spanStart, selectionStart)
                            rangeEnd = Math.max(spanEnd, rangeEnd)
                        }
                        val deleteStart = Math.max(selectionStart, 0)
                        val deleteEnd = Math.min(rangeEnd, editable.length)
                        // The batch-edit calls group the deletion into one edit for the input
                        // connection.
                        input.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        input.endBatchEdit()
                        deleted = true
                    }
                }
            }
            return deleted
        }

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: androidx.lifecycle.Lifecycle.Event) {
            // This does nothing unless the activity is a LifecycleOwner and its lifecycle is a
            // LifecycleRegistry.
            if (activity is LifecycleOwner) {
                val lifecycle: Lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        // On API 29 and later it registers activity lifecycle callbacks. On every level it adds a
        // ReportFragment under a fixed tag, and only if none is already attached.
        @JvmStatic
        fun initLifecycleDispatcher(activity: Activity) {
            if (Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(LifecycleDispatchCallbacks())
            }
            val fragmentManager: FragmentManager = activity.fragmentManager
            if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                fragmentManager.beginTransaction()
                        .add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
                // Runs the commit now, so the fragment is attached before this method returns.
                fragmentManager.executePendingTransactions()
            }
        }
    }

    /**
     * Emoji support defaults to off: filters and transformation methods return unchanged, and
     * isEnabled and isSupported return false.
     */
    open fun getFilters(filters: Array<InputFilter>?): Array<InputFilter>? {
        return filters
    }

    open fun isEnabled(): Boolean {
        return false
    }

    open fun isSupported(): Boolean {
        return false
    }

    open fun wrapTransformation(transformationMethod: TransformationMethod?): TransformationMethod? {
        return transformationMethod
    }

    /**
     * The step-change, start and finish callbacks do nothing by default.
     */
    open fun onEnabledChanged(z: Boolean) {
    }

    open fun onProgressChanged(z: Boolean) {
    }

    open fun onCancelChanged(z: Boolean) {
    }

    open fun onSkipChanged(z: Boolean) {
    }

    open fun onFinished() {
    }

    open fun onStart() {
    }

    /**
     * Logs at debug level unless mode is 26.
     */
    override fun logCompressedProfile() {
        when (this.mode) {
            26 -> return
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    override fun onResult(resultCode: Int, extraResultData: Any?) {
        when (this.mode) {
            26 -> return
            else -> {
                // Maps the result code to its name. Codes 9 and any unlisted code map to an empty
                // string, which is still logged.
                val str = when (resultCode) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                // Codes 6, 7 and 8 are failures, so they log at error level with extraResultData
                // as the throwable. A non-null value that is not a Throwable throws
                // ClassCastException.
                if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
                    Log.d("ProfileInstaller", str)
                } else {
                    Log.e("ProfileInstaller", str, extraResultData as Throwable?)
                }
            }
        }
    }
}
