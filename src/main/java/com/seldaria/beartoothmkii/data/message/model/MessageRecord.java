/*
 * Immutable message value of ten fields with value equality and a kotlinx.serialization
 * serializer. Two constructors build it. The direct one uses a bit field to choose defaults for
 * uid, time and deliveredTo, and always sets progress to 0. The serializer's one requires a
 * presence mask covering the six fields without defaults, and fills the other four with defaults
 * when absent. Enum serializers for type and state sit in a static array shared by
 * childSerializers, deserialize and serialize. When writing, uid, time, deliveredTo and progress
 * can be left out if they match their default and the format does not ask for defaults.
 */
package com.seldaria.beartoothmkii.data.message.model;

import kotlin.jvm.internal.Intrinsics;
import enums.MessageState;
import enums.MessageType;

import app.common.CodeHelpers;

import java.time.Clock;
import java.time.Instant;
import java.util.Arrays;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;


@Serializable
public final class MessageRecord {
    /**
     * Indexed like the descriptor's elements. Only slots 4 (type) and 6 (state) hold serializers;
     * the other slots stay null because $serializer uses built-in singletons for those elements.
     */
    public static final KSerializer[] childSerializers = {null, null, null, null,
            new EnumSerializer<>("com.seldaria.beartoothmkii.data.message.model.MessageType", MessageType.values()), null,
            new EnumSerializer<>("com.seldaria.beartoothmkii.data.message.model.MessageState", MessageState.values()), null,
            null, null};
    public final String uid;
    public final long time;
    public final String senderUid;
    public final String targetUid;
    public final MessageType type;
    public final byte[] data;
    public final MessageState state;
    public final boolean isRead;
    public final String deliveredTo;
    /**
     * The direct constructor always stores 0.0f here, so only the mask-taking constructor can set
     * another value.
     */
    public final float progress;

    // Bits of defaults select the default value for uid (1), time (2) and deliveredTo (0x100).
    public MessageRecord(String uid, long time, String senderUid, String targetUid, MessageType type, byte[] data, MessageState state, boolean isRead, String deliveredTo, int defaults) {
        // Defaults are applied before the null checks below, so a null uid is accepted when bit 1
        // is set. For example, defaults = 3 gives uid "" and time from the clock, while
        // deliveredTo is still taken from the argument.
        if ((defaults & 1) != 0) {
            uid = "";
        }
        if ((defaults & 2) != 0) {
            // Current UTC time converted to epoch milliseconds through kotlinx.datetime.Instant.
            // The same expression supplies the default time in the mask-taking constructor and the
            // comparison value in serialize.
            Instant instant = Clock.systemUTC().instant();
            Intrinsics.checkNotNullExpressionValue(instant, "systemUTC().instant()");
            time = new kotlinx.datetime.Instant(instant).toEpochMilliseconds();
        }
        if ((defaults & 0x100) != 0) {
            deliveredTo = "";
        }
        // Each reference argument is checked after defaults are applied. A null throws before any
        // field is assigned.
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(senderUid, "senderUid");
        Intrinsics.checkNotNullParameter(targetUid, "targetUid");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(deliveredTo, "deliveredTo");
        this.uid = uid;
        this.time = time;
        this.senderUid = senderUid;
        this.targetUid = targetUid;
        this.type = type;
        this.data = data;
        this.state = state;
        this.isRead = isRead;
        this.deliveredTo = deliveredTo;
        this.progress = 0.0f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageRecord)) {
            return false;
        }
        MessageRecord messageRecord = (MessageRecord) obj;
        if (!Intrinsics.areEqual(this.uid, messageRecord.uid)) {
            return false;
        }
        if (this.time != messageRecord.time) {
            return false;
        }
        if (!Intrinsics.areEqual(this.senderUid, messageRecord.senderUid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.targetUid, messageRecord.targetUid)) {
            return false;
        }
        // type and state are enums, so reference comparison decides equality.
        if (!(this.type == messageRecord.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, messageRecord.data)) {
            return false;
        }
        if (!(this.state == messageRecord.state)) {
            return false;
        }
        // progress is compared with Float.compare, so NaN equals NaN while 0.0f and -0.0f differ,
        // matching how Float.hashCode treats them.
        if (this.isRead == messageRecord.isRead && Intrinsics.areEqual(this.deliveredTo, messageRecord.deliveredTo) && Float.compare(this.progress, messageRecord.progress) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, starting from uid's hash. data
        // contributes Arrays.hashCode of its contents, isRead adds 1 or 0, and the string fields
        // in the middle pass through CodeHelpers.hashStep.
        return Float.hashCode(this.progress) + CodeHelpers.hashStep(this.deliveredTo, (((this.state.hashCode() + ((Arrays.hashCode(this.data) + ((this.type.hashCode() + CodeHelpers.hashStep(this.targetUid, CodeHelpers.hashStep(this.senderUid, (Long.hashCode(this.time) + (this.uid.hashCode() * 31)) * 31, 31), 31)) * 31)) * 31)) * 31) + (this.isRead ? 1 : 0)) * 31, 31);
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the byte contents, for example [1, 2], rather than the array's
        // identity.
        String arrays = Arrays.toString(this.data);
        return "MessageRecord(uid=" + this.uid + ", time=" + this.time + ", senderUid=" + this.senderUid + ", targetUid=" + this.targetUid + ", type=" + this.type + ", data=" + arrays + ", state=" + this.state + ", isRead=" + this.isRead + ", deliveredTo=" + this.deliveredTo + ", progress=" + this.progress + ")";
    }

    /**
     * Singleton serializer whose ten element indices follow field order. Bit 1 << i of the
     * presence mask stands for element i.
     */
    public static final class $serializer implements GeneratedSerializer<MessageRecord> {
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.seldaria.beartoothmkii.data.message.model.MessageRecord", INSTANCE, 10);
            // The true flag marks uid, time, deliveredTo and progress as optional, so they may be
            // absent on read and skipped on write. The other six elements are required.
            pluginGeneratedSerialDescriptor.addElement("uid", true);
            pluginGeneratedSerialDescriptor.addElement("time", true);
            pluginGeneratedSerialDescriptor.addElement("senderUid", false);
            pluginGeneratedSerialDescriptor.addElement("targetUid", false);
            pluginGeneratedSerialDescriptor.addElement("type", false);
            pluginGeneratedSerialDescriptor.addElement("data", false);
            pluginGeneratedSerialDescriptor.addElement("state", false);
            pluginGeneratedSerialDescriptor.addElement("isRead", false);
            pluginGeneratedSerialDescriptor.addElement("deliveredTo", true);
            pluginGeneratedSerialDescriptor.addElement("progress", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            KSerializer<?>[] serializers = MessageRecord.childSerializers;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Ten slots in element order. The two enum serializers come from the shared static
            // array, and the rest are built-in singletons.
            return new KSerializer[]{stringSerializer, LongSerializer.INSTANCE, stringSerializer, stringSerializer, serializers[4], ByteArraySerializer.INSTANCE, serializers[6], BooleanSerializer.INSTANCE, stringSerializer, FloatSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public MessageRecord deserialize(Decoder decoder) {
            int mask;
            String uid;
            long time;
            String senderUid;
            String targetUid;
            MessageType type;
            byte[] data;
            MessageState state;
            boolean isRead;
            String deliveredTo;
            float progress;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(desc);
            KSerializer[] serializers = MessageRecord.childSerializers;
            // In sequential mode every element is read by fixed index and the mask is 1023, all
            // ten bits, so the constructor applies no default.
            if (beginStructure.decodeSequentially()) {
                uid = beginStructure.decodeStringElement(desc, 0);
                time = beginStructure.decodeLongElement(desc, 1);
                senderUid = beginStructure.decodeStringElement(desc, 2);
                targetUid = beginStructure.decodeStringElement(desc, 3);
                type = (MessageType) beginStructure.decodeSerializableElement(desc, 4, serializers[4], null);
                data = (byte[]) beginStructure.decodeSerializableElement(desc, 5, ByteArraySerializer.INSTANCE, null);
                state = (MessageState) beginStructure.decodeSerializableElement(desc, 6, serializers[6], null);
                isRead = beginStructure.decodeBooleanElement(desc, 7);
                deliveredTo = beginStructure.decodeStringElement(desc, 8);
                progress = beginStructure.decodeFloatElement(desc, 9);
                mask = 1023;
            } else {
                // Start values for the out-of-order path. A value that is never overwritten keeps
                // its element's bit clear. The constructor then either throws, for a required
                // element, or replaces it with the default, for an optional one.
                progress = 0.0f;
                type = null;
                data = null;
                uid = null;
                targetUid = null;
                senderUid = null;
                deliveredTo = null;
                time = 0L;
                mask = 0;
                isRead = false;
                state = null;
                boolean reading = true;
                // Elements are read in whatever order the format yields until decodeElementIndex
                // returns -1, and each sets bit 1 << index. A repeated index overwrites the
                // earlier value; for the serializable elements, the previous value is passed in as
                // the old value.
                while (reading) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(desc);
                    switch (decodeElementIndex) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            uid = beginStructure.decodeStringElement(desc, 0);
                            mask |= 1;
                            break;
                        case 1:
                            time = beginStructure.decodeLongElement(desc, 1);
                            mask |= 2;
                            break;
                        case 2:
                            senderUid = beginStructure.decodeStringElement(desc, 2);
                            mask |= 4;
                            break;
                        case 3:
                            targetUid = beginStructure.decodeStringElement(desc, 3);
                            mask |= 8;
                            break;
                        case 4:
                            type = (MessageType) beginStructure.decodeSerializableElement(desc, 4, serializers[4], type);
                            mask |= 16;
                            break;
                        case 5:
                            data = (byte[]) beginStructure.decodeSerializableElement(desc, 5, ByteArraySerializer.INSTANCE, data);
                            mask |= 32;
                            break;
                        case 6:
                            state = (MessageState) beginStructure.decodeSerializableElement(desc, 6, serializers[6], state);
                            mask |= 64;
                            break;
                        case 7:
                            isRead = beginStructure.decodeBooleanElement(desc, 7);
                            mask |= 128;
                            break;
                        case 8:
                            deliveredTo = beginStructure.decodeStringElement(desc, 8);
                            mask |= 256;
                            break;
                        case 9:
                            progress = beginStructure.decodeFloatElement(desc, 9);
                            mask |= 512;
                            break;
                        default:
                            // Any index above 9 has no matching element and aborts decoding.
                            throw new UnknownFieldException(decodeElementIndex);
                    }
                }
            }
            beginStructure.endStructure(desc);
            // The mask-taking constructor checks the required bits and fills in defaults for
            // absent optional elements.
            return new MessageRecord(mask, uid, time, senderUid, targetUid, type, data, state, isRead, deliveredTo, progress);
        }

        @Override
        public void serialize(Encoder encoder, MessageRecord messageRecord) {
            boolean encode;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(messageRecord, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(desc);
            KSerializer[] serializers = MessageRecord.childSerializers;
            // uid is written unless it equals its default "" and the format does not ask for
            // defaults.
            if (beginStructure.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(messageRecord.uid, "")) {
                encode = true;
            } else {
                encode = false;
            }
            if (encode) {
                beginStructure.encodeStringElement(desc, 0, messageRecord.uid);
            }
            // When the format asks for defaults, time is always written. Otherwise it is compared
            // with the clock's current epoch milliseconds at this call and left out only when the
            // two are equal.
            if (!beginStructure.shouldEncodeElementDefault(desc, 1)) {
                Instant instant = Clock.systemUTC().instant();
                Intrinsics.checkNotNullExpressionValue(instant, "systemUTC().instant()");
                if (messageRecord.time == new kotlinx.datetime.Instant(instant).toEpochMilliseconds()) {
                    encode = false;
                } else {
                    encode = true;
                }
            } else {
                encode = true;
            }
            if (encode) {
                beginStructure.encodeLongElement(desc, 1, messageRecord.time);
            }
            // The six required elements are always written: the enums through the shared array's
            // serializers, and data through ByteArraySerializer.
            beginStructure.encodeStringElement(desc, 2, messageRecord.senderUid);
            beginStructure.encodeStringElement(desc, 3, messageRecord.targetUid);
            beginStructure.encodeSerializableElement(desc, 4, serializers[4], messageRecord.type);
            beginStructure.encodeSerializableElement(desc, 5, ByteArraySerializer.INSTANCE, messageRecord.data);
            beginStructure.encodeSerializableElement(desc, 6, serializers[6], messageRecord.state);
            beginStructure.encodeBooleanElement(desc, 7, messageRecord.isRead);
            // deliveredTo follows the same rule as uid: it is skipped only when it is "" and
            // defaults are not requested.
            if (beginStructure.shouldEncodeElementDefault(desc, 8) || !Intrinsics.areEqual(messageRecord.deliveredTo, "")) {
                encode = true;
            } else {
                encode = false;
            }
            if (encode) {
                beginStructure.encodeStringElement(desc, 8, messageRecord.deliveredTo);
            }
            // Because Float.compare is used, -0.0f counts as different from the default 0.0f and
            // is written.
            if (beginStructure.shouldEncodeElementDefault(desc, 9) || Float.compare(messageRecord.progress, 0.0f) != 0) {
                encode = true;
            } else {
                encode = false;
            }
            if (encode) {
                beginStructure.encodeFloatElement(desc, 9, messageRecord.progress);
            }
            beginStructure.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class Companion {
        public final KSerializer<MessageRecord> serializer() {
            // Returns the one shared serializer instance.
            return MessageRecord.$serializer.INSTANCE;
        }
    }

    // Used by the serializer; each bit of the mask marks a decoded field, absent optional fields get their defaults.
    public MessageRecord(int mask, String uid, long time, String senderUid, String targetUid, MessageType type, byte[] data, MessageState state, boolean isRead, String deliveredTo, float progress) {
        // 252 is 4+8+16+32+64+128, bits 2 to 7, the six required elements senderUid through
        // isRead. For example, mask 0x3C has senderUid through data but not state or isRead. 0x3C
        // & 252 is 60, not 252, so the library throws a missing-field exception.
        if (252 != (mask & 252)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 252, MessageRecord.$serializer.INSTANCE.getDescriptor());
        }
        // Each optional element whose bit is clear gets its default and the passed value is
        // ignored: uid "", time from the clock now, deliveredTo "", progress 0.0f. A mask of
        // exactly 252 therefore yields all four defaults.
        if ((mask & 1) == 0) {
            this.uid = "";
        } else {
            this.uid = uid;
        }
        if ((mask & 2) == 0) {
            Instant instant = Clock.systemUTC().instant();
            Intrinsics.checkNotNullExpressionValue(instant, "systemUTC().instant()");
            this.time = new kotlinx.datetime.Instant(instant).toEpochMilliseconds();
        } else {
            this.time = time;
        }
        // Required fields are stored as passed; the mask check above means each of them was
        // decoded.
        this.senderUid = senderUid;
        this.targetUid = targetUid;
        this.type = type;
        this.data = data;
        this.state = state;
        this.isRead = isRead;
        if ((mask & 256) == 0) {
            this.deliveredTo = "";
        } else {
            this.deliveredTo = deliveredTo;
        }
        this.progress = (mask & 512) == 0 ? 0.0f : progress;
    }
}
