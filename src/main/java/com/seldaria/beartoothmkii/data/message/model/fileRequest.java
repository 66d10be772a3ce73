/*
 * Models a request message with two string elements, msgId and missing, and converts it to and
 * from kotlinx.serialization input and output; both elements are required when decoding. The
 * nested serializer always writes both strings in index order. It reads them either sequentially
 * or by element index, recording the indices it saw in a bitmask. The bitmask constructor throws a
 * missing-field exception unless both bits (mask 3) are set. Equality, hashing and the text form
 * use both fields.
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
public final class fileRequest {

    public final String msgId;

    /**
     * Element 1, required in serialized input (bit 2 of the mask).
     */
    public final String missing;

    /**
     * Gives callers the shared serializer singleton.
     */
    public static final class Companion {
        public final KSerializer<fileRequest> serializer() {
            return fileRequest.$serializer.INSTANCE;
        }
    }

    /**
     * Direct construction path. It null-checks msgId through Kotlin's parameter check and stores
     * missing as given.
     */
    public fileRequest(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "msgId");
        this.msgId = str;
        this.missing = str2;
    }

    @Override
    public final String toString() {
        return "fileRequest(msgId=" + this.msgId + ", missing=" + this.missing + ")";
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over msgId then missing, in the same order as equals.
        return (this.msgId.hashCode() * 31) + this.missing.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof fileRequest)) {
            return false;
        }
        fileRequest request = (fileRequest) other;
        // Compares both fields null-safely and short-circuits when msgId differs.
        return Intrinsics.areEqual(this.msgId, request.msgId) && Intrinsics.areEqual(this.missing, request.missing);
    }

    // Each bit of seen marks an element that was present in the decoded input
    public fileRequest(int seen, String msgId, String missing) {
        // Mask 3 covers bits 0 and 1. Example: seen 1 (only msgId decoded) masks to 1, not 3, so
        // the missing-field exception is thrown for missing.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.msgId = msgId;
        this.missing = missing;
    }

    public static final class $serializer implements GeneratedSerializer<fileRequest> {

        public static final $serializer INSTANCE = new $serializer();

        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        public fileRequest deserialize(Decoder decoder) {
            String strDecodeStringElement;
            String strDecodeStringElement2;
            int i;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor);
            // In sequential mode both strings are read in index order, and i is set to 3 to mark
            // both present.
            if (compositeDecoderBeginStructure.decodeSequentially()) {
                strDecodeStringElement = compositeDecoderBeginStructure.decodeStringElement(descriptor, 0);
                strDecodeStringElement2 = compositeDecoderBeginStructure.decodeStringElement(descriptor, 1);
                i = 3;
            } else {
                // Otherwise the locals start as null, and each element read sets its bit in i2. A
                // repeated element overwrites the earlier value.
                String strDecodeStringElement3 = null;
                String strDecodeStringElement4 = null;
                int i2 = 0;
                boolean z2 = true;
                while (z2) {
                    int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(descriptor);
                    // -1 ends the loop, and any index other than 0 or 1 throws
                    // UnknownFieldException.
                    if (iDecodeElementIndex == -1) {
                        z2 = false;
                    } else if (iDecodeElementIndex == 0) {
                        strDecodeStringElement3 = compositeDecoderBeginStructure.decodeStringElement(descriptor, 0);
                        i2 |= 1;
                    } else {
                        if (iDecodeElementIndex != 1) {
                            throw new UnknownFieldException(iDecodeElementIndex);
                        }
                        strDecodeStringElement4 = compositeDecoderBeginStructure.decodeStringElement(descriptor, 1);
                        i2 |= 2;
                    }
                }
                i = i2;
                strDecodeStringElement = strDecodeStringElement3;
                strDecodeStringElement2 = strDecodeStringElement4;
            }
            // Closes the decoded structure before the object is built.
            compositeDecoderBeginStructure.endStructure(descriptor);
            // Presence is validated in the constructor, which throws if either bit is unset.
            return new fileRequest(i, strDecodeStringElement, strDecodeStringElement2);
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(Encoder encoder, fileRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(descriptor);
            // Both elements are written unconditionally, because neither is optional in the
            // descriptor.
            compositeEncoderBeginStructure.encodeStringElement(descriptor, 0, value.msgId);
            compositeEncoderBeginStructure.encodeStringElement(descriptor, 1, value.missing);
            compositeEncoderBeginStructure.endStructure(descriptor);
        }

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // kotlinx.serialization.internal.GeneratedSerializer
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            // A descriptor with two elements, both marked non-optional (false), whose order
            // matches indices 0 and 1 in serialize and deserialize.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.seldaria.beartoothmkii.data.message.model.fileRequest", INSTANCE, 2);
            pluginGeneratedSerialDescriptor.addElement("msgId", false);
            pluginGeneratedSerialDescriptor.addElement("missing", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }
}
