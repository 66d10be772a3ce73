/*
 * Immutable pair of required strings, msgId and missingIds, with value equality and a
 * kotlinx.serialization serializer. The nested $serializer describes them as elements 0 and 1. It
 * decodes them in fixed order or in any order while recording a two-bit presence mask, and the
 * mask-taking constructor throws unless both were present. Writing always emits both strings in
 * index order.
 */
package com.seldaria.beartoothmkii.data.message.model;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;


@Serializable
public final class ResendMsg {
    public final String msgId;
    public final String missingIds;

    // Used by the serializer; each bit of the mask marks a decoded field.
    public ResendMsg(int mask, String msgId, String missingIds) {
        // 3 covers bits 0 and 1. If only missingIds arrived, the mask is 2, and 2 & 3 is 2, not 3,
        // so a missing-field exception is thrown that names msgId via the descriptor.
        if (3 != (mask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, ResendMsg.$serializer.INSTANCE.getDescriptor());
        }
        this.msgId = msgId;
        this.missingIds = missingIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResendMsg)) {
            return false;
        }
        ResendMsg resendMsg = (ResendMsg) obj;
        // msgId is compared first, and a mismatch ends the check without looking at missingIds.
        if (!Intrinsics.areEqual(this.msgId, resendMsg.msgId)) {
            return false;
        }
        return Intrinsics.areEqual(this.missingIds, resendMsg.missingIds);
    }

    @Override
    public final int hashCode() {
        // msgId's hash times 31 plus missingIds's hash, built from the same two fields equals
        // compares. Both fields are dereferenced directly.
        return this.missingIds.hashCode() + (this.msgId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ResendMsg(msgId=" + this.msgId + ", missingIds=" + this.missingIds + ")";
    }

    public static final class $serializer implements GeneratedSerializer<ResendMsg> {
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Two elements, neither with a default. Their positions give the mask bits 1 and 2
            // that deserialize sets.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.seldaria.beartoothmkii.data.message.model.ResendMsg", INSTANCE, 2);
            pluginGeneratedSerialDescriptor.addElement("msgId", false);
            pluginGeneratedSerialDescriptor.addElement("missingIds", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            KSerializer<?> kSerializer = StringSerializer.INSTANCE;
            // One StringSerializer instance serves both elements, in element order.
            return new KSerializer[]{kSerializer, kSerializer};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public ResendMsg deserialize(Decoder decoder) {
            boolean continueReading;
            int mask;
            String msgId;
            String missingIds;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(desc);
            // Sequential mode reads both strings by fixed index and sets the mask to 3 without
            // looping.
            if (beginStructure.decodeSequentially()) {
                msgId = beginStructure.decodeStringElement(desc, 0);
                missingIds = beginStructure.decodeStringElement(desc, 1);
                mask = 3;
            } else {
                boolean reading = true;
                mask = 0;
                msgId = null;
                missingIds = null;
                // Otherwise indices arrive in any order until -1 signals the end. Each sets its
                // bit, and a repeated index overwrites the earlier string.
                while (reading) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(desc);
                    if (decodeElementIndex == -1) {
                        continueReading = false;
                        reading = false;
                    } else if (decodeElementIndex == 0) {
                        msgId = beginStructure.decodeStringElement(desc, 0);
                        continueReading = true;
                        mask |= 1;
                    } else if (decodeElementIndex == 1) {
                        missingIds = beginStructure.decodeStringElement(desc, 1);
                        continueReading = true;
                        mask |= 2;
                    } else {
                        // Any other index lies outside the descriptor and stops decoding with an
                        // exception.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                    reading = continueReading;
                }
            }
            // The structure is closed first; the presence check runs afterwards, in the
            // mask-taking constructor.
            beginStructure.endStructure(desc);
            return new ResendMsg(mask, msgId, missingIds);
        }

        @Override
        public void serialize(Encoder encoder, ResendMsg resendMsg) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(resendMsg, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(desc);
            // Both strings are always written, in index order, since neither has a default.
            beginStructure.encodeStringElement(desc, 0, resendMsg.msgId);
            beginStructure.encodeStringElement(desc, 1, resendMsg.missingIds);
            beginStructure.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // ResendMsg has no type parameters, so the library's default implementation is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class Companion {
        public final KSerializer<ResendMsg> serializer() {
            // Returns the one shared serializer instance on every call.
            return ResendMsg.$serializer.INSTANCE;
        }
    }
}
