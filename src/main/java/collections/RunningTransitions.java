package collections;

import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.transition.Transition;

import java.util.ArrayList;

/**
 * The transitions running under each scene root (TransitionManager's per-thread map).
 */
public class RunningTransitions extends ArrayMap<ViewGroup, ArrayList<Transition>> {
}
