/*
 * Coroutine body that puts one message record into the conversation list and scrolls to the
 * bottom. It turns the record into a MessageItem through the activity. If an item with the same
 * uid is already in the adapter's list, the new item replaces it in place. Otherwise it is
 * appended at the end. The adapter is notified of the exact position that changed, and the list is
 * then scrolled to its last item, which needs the activity's binding to be set.
 */
package app.conversation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

import kotlin.ResultKt;

import android.util.Log;

import app.conversation.binding.ConversationBinding;
import app.conversation.model.MessageItem;
import com.seldaria.beartoothmkii.android.presentation.conversation.ConversationActivity;
import com.seldaria.beartoothmkii.data.message.model.MessageRecord;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;


import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UpdateMessageAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationActivity activity;
    public final MessageRecord record;

    public UpdateMessageAction(final ConversationActivity activity, final MessageRecord msg, final Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.record = msg;
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        // Copies the captured activity and record into a fresh instance tied to the given
        // completion.
        return new UpdateMessageAction(this.activity, this.record, completion);
    }

    @Override
    public final Object invoke(final Object value, final Object value2) {
        return ((UpdateMessageAction) create(value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(final Object obj) {
        ResultKt.throwOnFailure(obj);
        Log.d("AcmeConversationActivity", "updateMsg");
        final ConversationActivity activity = this.activity;
        final MessageAdapter adapter = activity.messageAdapter();
        MessageItem item = activity.toMessageItem(this.record);
        final MessageRecord message = item.record;
        Log.d("MessageAdapter", "updateMsg " + message);
        final ArrayList list = adapter.getItems();
        // Sizes the map for the item count, with 16 as the smallest size; for example 30 items
        // give mapCapacity(30), which is 41.
        final int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
        final Map linkedHashMap = new LinkedHashMap(mapCapacity < 16 ? 16 : mapCapacity);
        // The map serves only as a uid membership test; with duplicate uids the later item wins,
        // which does not change the result of containsKey.
        for (Object next : list) {
            linkedHashMap.put(((MessageItem) next).record.uid, next);
        }
        if (linkedHashMap.containsKey(message.uid)) {
            Iterator iterator = list.iterator();
            int index = 0;
            // A linear scan for the first item whose record uid matches; the map check above
            // guarantees a match, so the -1 branch is not reached here.
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (Intrinsics.areEqual(((MessageItem) iterator.next()).record.uid, message.uid)) {
                    break;
                }
                index++;
            }
            Log.d("MessageAdapter", "index is " + index + ", msg size is " + list.size());
            // Replaces the item in place and notifies only that position, so the row is redrawn
            // without an insert animation.
            list.set(index, item);
            adapter.notifyItemChanged(index);
        } else {
            list.add(item);
            // indexOf finds the appended item by equals, which gives the last position unless an
            // equal item comes earlier.
            adapter.notifyItemInserted(list.indexOf(item));
        }
        ConversationBinding binding = activity.binding;
        // The activity binding must be set before this runs. Otherwise an
        // UninitializedPropertyAccessException is thrown.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Scrolls to the last position; the list has at least one item at this point, so the index
        // is never negative.
        binding.msgList.scrollToPosition(activity.messageAdapter().getItemCount() - 1);
        return Unit.INSTANCE;
    }
}
