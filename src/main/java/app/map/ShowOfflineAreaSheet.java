/*
 * Coroutine body that opens a list of offline map areas as a bottom-sheet dialog over the user
 * maps screen. It builds a new list fragment, keeps it in the activity's offlineAreaFragment field
 * and hands it the areas as arguments. It then shows the fragment through the activity's support
 * fragment manager.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.offline.list.OfflineAreaListFragment;
import kotlin.Unit;
import com.seldaria.beartoothmkii.android.presentation.userMaps.UserMapsActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ShowOfflineAreaSheet extends SuspendLambda implements Function2<Object, Object, Object> {

    public final List areas;

    public final UserMapsActivity activity;

    public ShowOfflineAreaSheet(List list, UserMapsActivity userMapsActivity, Continuation continuation) {
        super(2, continuation);
        this.areas = list;
        this.activity = userMapsActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowOfflineAreaSheet(this.areas, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowOfflineAreaSheet) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        List list = this.areas;
        Log.d("AcmeUserMapsActivity", "showDownloadRegion " + list);
        OfflineAreaListFragment offlineAreaListFragment = new OfflineAreaListFragment();
        UserMapsActivity userMapsActivity = this.activity;
        // The fragment is stored on the activity before it is configured, and each later step
        // reads it back from that field.
        userMapsActivity.offlineAreaFragment = offlineAreaListFragment;
        Bundle bundle = new Bundle();
        // A new ArrayList is built because the bundle call takes an ArrayList rather than any
        // List; the copy is stored under the key MapAreaList.
        bundle.putParcelableArrayList("MapAreaList", new ArrayList(list));
        Fragment offlineAreaListFragment2 = userMapsActivity.offlineAreaFragment;
        // Throws NullPointerException if the field is null when read back.
        Intrinsics.checkNotNull(offlineAreaListFragment2);
        offlineAreaListFragment2.setArguments(bundle);
        FragmentManager supportFragmentManager = userMapsActivity.getSupportFragmentManager();
        DialogFragment offlineAreaListFragment3 = userMapsActivity.offlineAreaFragment;
        Intrinsics.checkNotNull(offlineAreaListFragment3);
        // Arguments are attached before show, so they are in place when the dialog fragment is
        // created; the tag lets the sheet be found again in the fragment manager.
        offlineAreaListFragment3.show(supportFragmentManager, "OfflineAreaBottomSheet");
        return Unit.INSTANCE;
    }
}
