/*
 * Coroutine body that fills the fragment's list view: it builds an AreaListAdapter from the
 * fragment's context and the items, sets the adapter's listener, attaches it to the binding's list
 * view and refreshes it. It has no suspension point, so it runs to completion in one step.
 */
package app.offline.list;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.datastore.DispatchLambda;


import databinding.OfflineAreaListBinding;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import java.util.List;

public final class OfflineAreaListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OfflineAreaListFragment fragment;
    public final List<MapListItem> items;

    public OfflineAreaListLoader(final OfflineAreaListFragment fragment, final List<MapListItem> items, final Continuation p2) {
        super(2, p2);
        this.fragment = fragment;
        this.items = items;
    }

    /**
     * Each start needs a fresh instance bound to the given continuation; the fragment and items
     * carry over unchanged.
     */
    @Override
    public Continuation create(final Object value, final Continuation p2) {
        return new OfflineAreaListLoader(fragment, items, p2);
    }

    @Override
    public Object invoke(final Object p0, final Object p1) {
        return ((OfflineAreaListLoader) create(p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(final Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);

        OfflineAreaListFragment fragment = this.fragment;
        // Throws if the fragment is no longer attached to a context.
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        List<MapListItem> items = this.items;

            AreaListAdapter adapter = new AreaListAdapter(requireContext, items);
            adapter.setListener(new DispatchLambda(fragment, 6));

            OfflineAreaListBinding offlineAreaListBinding = fragment.binding;
            // The fragment assigns binding before launching this loader, and this branch relies on
            // that order being kept.
            if (offlineAreaListBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("offlineAreaListBinding");
                    throw null;
            } else {
                offlineAreaListBinding.mapListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }


    }
}
