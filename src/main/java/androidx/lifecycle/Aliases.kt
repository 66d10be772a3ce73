package androidx.lifecycle

// The lifecycle library's classes under the short names that the profile-installer copy uses.

typealias o0_2 = SavedStateHandle
typealias o_2 = Lifecycle.Event
typealias q_2 = Lifecycle
typealias v_2 = LifecycleOwner
typealias x_2 = LifecycleRegistry
typealias m0_2 = ReportFragment
