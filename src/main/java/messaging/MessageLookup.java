/*
 * Turns one stored row, or null, into a source. On subscribe it hands the subscriber a forwarder,
 * then either the row as a message record or a NoSuchElementException naming the uid.
 */
package messaging;

import util.Utils;

import app.delivery.MessageChannel;
import app.delivery.MessageForwarder;
import app.delivery.MessageObserver;

import model.MessageEntity;

import reactive.Subscriber;

import java.util.NoSuchElementException;

/**
 * The stored message with a uid, as a source that emits it once; with no stored row it fails.
 */
public final class MessageLookup implements MessageObserver {
    public final MessageEntity entity;
    public final String uid;

    public MessageLookup(MessageEntity entity, String uid) {
        this.entity = entity;
        this.uid = uid;
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        // The subscriber must be a MessageChannel, or this cast throws ClassCastException.
        MessageForwarder forwarder = new MessageForwarder((MessageChannel) subscriber, 0);
        subscriber.onSubscribe(forwarder);
        // entity is fixed at construction, so every subscribe delivers the same row again without
        // reading storage.
        if (entity != null) {
            forwarder.onMessage(Utils.toMessageRecord(entity));
        } else {
            forwarder.onError(new NoSuchElementException("no message with uid " + uid));
        }
    }
}
