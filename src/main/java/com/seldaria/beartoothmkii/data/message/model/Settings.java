/*
 * Models a settings message as four required elements (senderAddress, networkId and two boolean
 * flags) plus five nullable optional ones, and converts it to and from kotlinx.serialization input
 * and output. The nested serializer defines the nine elements at fixed indices 0 to 8, and
 * serialize, deserialize, childSerializers and the descriptor all depend on that same numbering.
 * When decoding, the serializer collects the values it reads together with a bitmask of the
 * indices it saw. It then passes both to the bitmask constructor, which throws if a required
 * element is absent and sets every absent optional field to null. Equality, hashing and the text
 * form cover all nine fields.
 */
package com.seldaria.beartoothmkii.data.message.model;

import kotlin.jvm.internal.Intrinsics;
import app.common.CodeHelpers;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;


@Serializable
public final class Settings {
    /**
     * Element 0, required. hashCode calls its hashCode() with no null check.
     */
    public final String senderAddress;
    /**
     * Element 1, required; folded into the hash through CodeHelpers.hashStep.
     */
    public final String networkId;
    /**
     * Element 2, required. If it is absent from decoded input, construction fails rather than
     * defaulting to false.
     */
    public final boolean encryptionEnabled;
    /**
     * Element 3, optional (bit 0x08); null when absent from decoded input.
     */
    public final String key;
    /**
     * Element 4, required (bit 0x10), even though it sits between optional elements.
     */
    public final boolean isUsingWifi;
    /**
     * Element 5, optional (bit 0x20).
     */
    public final String wifiAdd;
    /**
     * Element 6, optional (bit 0x40).
     */
    public final String wifiPass;
    /**
     * Element 7, optional (bit 0x80). It is boxed so that absence can be null, unlike the two
     * primitive flags.
     */
    public final Boolean isResponse;
    /**
     * Element 8, optional (bit 0x100).
     */
    public final String responseMessage;

    /**
     * Gives callers the shared serializer singleton, so they never construct a serializer
     * themselves.
     */
    public static final class Companion {
        public final KSerializer<Settings> serializer() {
            return Settings.$serializer.INSTANCE;
        }
    }

    // Each bit of seen marks an element that was present in the decoded input
    public Settings(int seen, String senderAddress, String networkId, boolean encryptionEnabled, String key, boolean isUsingWifi, String wifiAdd, String wifiPass, Boolean isResponse, String responseMessage) {
        // 0x17 (23) covers bits 0, 1, 2 and 4, the four required elements. Optional bits do not
        // affect the test. Example: seen 0x0F (elements 0 to 3) masks to 0x07, which is not 23, so
        // the check fails because isUsingWifi was never seen.
        if (23 != (seen & 0x17)) {
            // Receives the full seen mask, the required mask and the descriptor, so the exception
            // can name the missing elements.
            PluginExceptionsKt.throwMissingFieldException(seen, 23, $serializer.INSTANCE.getDescriptor());
        }
        this.senderAddress = senderAddress;
        this.networkId = networkId;
        this.encryptionEnabled = encryptionEnabled;
        // For each optional element the bit decides between the passed value and null. An absent
        // element is therefore null whatever the argument holds.
        if ((seen & 8) == 0) {
            this.key = null;
        } else {
            this.key = key;
        }
        this.isUsingWifi = isUsingWifi;
        if ((seen & 0x20) == 0) {
            this.wifiAdd = null;
        } else {
            this.wifiAdd = wifiAdd;
        }
        if ((seen & 0x40) == 0) {
            this.wifiPass = null;
        } else {
            this.wifiPass = wifiPass;
        }
        if ((seen & 0x80) == 0) {
            this.isResponse = null;
        } else {
            this.isResponse = isResponse;
        }
        if ((seen & 0x100) == 0) {
            this.responseMessage = null;
        } else {
            this.responseMessage = responseMessage;
        }
    }

    /**
     * Compares all nine fields in declaration order and stops at the first difference.
     * Intrinsics.areEqual treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Settings)) {
            return false;
        }
        Settings settings = (Settings) other;
        if (!Intrinsics.areEqual(this.senderAddress, settings.senderAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.networkId, settings.networkId)) {
            return false;
        }
        if (this.encryptionEnabled != settings.encryptionEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, settings.key)) {
            return false;
        }
        if (this.isUsingWifi != settings.isUsingWifi) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wifiAdd, settings.wifiAdd)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wifiPass, settings.wifiPass)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isResponse, settings.isResponse)) {
            return false;
        }
        return Intrinsics.areEqual(this.responseMessage, settings.responseMessage);
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the same order as equals, so equal objects get
        // equal hashes.
        int result = this.senderAddress.hashCode() * 31;
        // networkId is combined into the running result through CodeHelpers.hashStep with the same
        // multiplier.
        result = CodeHelpers.hashStep(this.networkId, result, 31);
        // A true flag adds 1 and false adds 0; a null optional field also adds 0.
        result = (result + (this.encryptionEnabled ? 1 : 0)) * 31;
        result = (result + (this.key == null ? 0 : this.key.hashCode())) * 31;
        result = (result + (this.isUsingWifi ? 1 : 0)) * 31;
        result = (result + (this.wifiAdd == null ? 0 : this.wifiAdd.hashCode())) * 31;
        result = (result + (this.wifiPass == null ? 0 : this.wifiPass.hashCode())) * 31;
        result = (result + (this.isResponse == null ? 0 : this.isResponse.hashCode())) * 31;
        // The last field is added without a further multiply, which ends the fold.
        return result + (this.responseMessage != null ? this.responseMessage.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Lists every field by name. The builder, the last value and the closing parenthesis are
        // handed to util.LogUtils.buildString to finish the text.
        return util.LogUtils.buildString(new StringBuilder("Settings(senderAddress=").append(this.senderAddress).append(", networkId=").append(this.networkId)
                .append(", encryptionEnabled=").append(this.encryptionEnabled).append(", key=").append(this.key).append(", isUsingWifi=").append(this.isUsingWifi)
                .append(", wifiAdd=").append(this.wifiAdd).append(", wifiPass=").append(this.wifiPass).append(", isResponse=").append(this.isResponse)
                .append(", responseMessage="), this.responseMessage, ")");
    }

    /**
     * Singleton serializer. The descriptor built in its static block fixes the element names,
     * indices and optional flags that every method below relies on.
     */
    public static final class $serializer implements GeneratedSerializer<Settings> {

        public static final $serializer INSTANCE = new $serializer();

        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Serializers in element-index order. The five optional elements are wrapped as
            // nullable, matching the descriptor's optional flags and the nullable decode calls.
            return new KSerializer[]{stringSerializer, stringSerializer, BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer), BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public Settings deserialize(Decoder decoder) {
            // Fails fast on a null decoder, before any structure is opened.
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor2);
            String senderAddress;
            String networkId;
            boolean encryptionEnabled;
            String key;
            boolean isUsingWifi;
            String wifiAdd;
            String wifiPass;
            Boolean isResponse;
            String responseMessage;
            int seen;
            // When the decoder delivers elements in fixed order, all nine are read directly and
            // seen becomes 511 (0x1FF, all nine bits), so the constructor's required check passes.
            if (compositeDecoderBeginStructure.decodeSequentially()) {
                senderAddress = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 0);
                networkId = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 1);
                encryptionEnabled = compositeDecoderBeginStructure.decodeBooleanElement(descriptor2, 2);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                key = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 3, stringSerializer, null);
                isUsingWifi = compositeDecoderBeginStructure.decodeBooleanElement(descriptor2, 4);
                wifiAdd = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 5, stringSerializer, null);
                wifiPass = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 6, stringSerializer, null);
                isResponse = (Boolean) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 7, BooleanSerializer.INSTANCE, null);
                responseMessage = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 8, stringSerializer, null);
                seen = 511;
            } else {
                // Otherwise elements may arrive in any order or be missing. Locals start as null
                // or false, and each decoded element sets its own bit in seen.
                boolean decoding = true;
                seen = 0;
                senderAddress = null;
                networkId = null;
                encryptionEnabled = false;
                key = null;
                isUsingWifi = false;
                wifiAdd = null;
                wifiPass = null;
                isResponse = null;
                responseMessage = null;
                while (decoding) {
                    // -1 is the decoder's end-of-structure signal and stops the loop.
                    int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(descriptor2);
                    switch (iDecodeElementIndex) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            senderAddress = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 0);
                            seen |= 1;
                            break;
                        case 1:
                            networkId = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 1);
                            seen |= 2;
                            break;
                        case 2:
                            encryptionEnabled = compositeDecoderBeginStructure.decodeBooleanElement(descriptor2, 2);
                            seen |= 4;
                            break;
                        case 3:
                            // The current local is passed as the previous value. If the element
                            // appears twice, the later read overwrites it and the bit stays set.
                            key = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 3, StringSerializer.INSTANCE, key);
                            seen |= 8;
                            break;
                        case 4:
                            isUsingWifi = compositeDecoderBeginStructure.decodeBooleanElement(descriptor2, 4);
                            seen |= 16;
                            break;
                        case 5:
                            wifiAdd = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 5, StringSerializer.INSTANCE, wifiAdd);
                            seen |= 32;
                            break;
                        case 6:
                            wifiPass = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 6, StringSerializer.INSTANCE, wifiPass);
                            seen |= 64;
                            break;
                        case 7:
                            isResponse = (Boolean) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 7, BooleanSerializer.INSTANCE, isResponse);
                            seen |= 128;
                            break;
                        case 8:
                            responseMessage = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 8, StringSerializer.INSTANCE, responseMessage);
                            seen |= 256;
                            break;
                        // An index outside 0 to 8 is rejected rather than skipped.
                        default:
                            throw new UnknownFieldException(iDecodeElementIndex);
                    }
                }
            }
            // Closes the structure opened by beginStructure before the object is built.
            compositeDecoderBeginStructure.endStructure(descriptor2);
            // Required elements are validated in the constructor, not here. Example: input with
            // only senderAddress and networkId gives seen 3, and the constructor throws.
            return new Settings(seen, senderAddress, networkId, encryptionEnabled, key, isUsingWifi, wifiAdd, wifiPass, isResponse, responseMessage);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private $serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Required elements are written unconditionally in index order. Optional ones are written
         * only under the condition described below.
         */
        @Override
        public void serialize(Encoder encoder, Settings settings) {
            // Both arguments are null-checked before the structure is opened.
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(settings, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(descriptor2);
            compositeEncoderBeginStructure.encodeStringElement(descriptor2, 0, settings.senderAddress);
            compositeEncoderBeginStructure.encodeStringElement(descriptor2, 1, settings.networkId);
            compositeEncoderBeginStructure.encodeBooleanElement(descriptor2, 2, settings.encryptionEnabled);
            // Optional elements are written only when non-null or when defaults must be encoded
            if (compositeEncoderBeginStructure.shouldEncodeElementDefault(descriptor2, 3) || settings.key != null) {
                compositeEncoderBeginStructure.encodeNullableSerializableElement(descriptor2, 3, StringSerializer.INSTANCE, settings.key);
            }
            // isUsingWifi is required, so it is always written, between optional elements 3 and 5.
            compositeEncoderBeginStructure.encodeBooleanElement(descriptor2, 4, settings.isUsingWifi);
            if (compositeEncoderBeginStructure.shouldEncodeElementDefault(descriptor2, 5) || settings.wifiAdd != null) {
                compositeEncoderBeginStructure.encodeNullableSerializableElement(descriptor2, 5, StringSerializer.INSTANCE, settings.wifiAdd);
            }
            if (compositeEncoderBeginStructure.shouldEncodeElementDefault(descriptor2, 6) || settings.wifiPass != null) {
                compositeEncoderBeginStructure.encodeNullableSerializableElement(descriptor2, 6, StringSerializer.INSTANCE, settings.wifiPass);
            }
            if (compositeEncoderBeginStructure.shouldEncodeElementDefault(descriptor2, 7) || settings.isResponse != null) {
                compositeEncoderBeginStructure.encodeNullableSerializableElement(descriptor2, 7, BooleanSerializer.INSTANCE, settings.isResponse);
            }
            if (compositeEncoderBeginStructure.shouldEncodeElementDefault(descriptor2, 8) || settings.responseMessage != null) {
                compositeEncoderBeginStructure.encodeNullableSerializableElement(descriptor2, 8, StringSerializer.INSTANCE, settings.responseMessage);
            }
            // Must pair with beginStructure above to close the encoded structure.
            compositeEncoderBeginStructure.endStructure(descriptor2);
        }

        static {
            // INSTANCE is already set here, because its initializer appears earlier in the class
            // and static initializers run in textual order.
            $serializer $serializerVar = INSTANCE;
            // The serial name is the fully qualified class name, and 9 is the element count. The
            // addElement calls below must follow index order 0 to 8.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.seldaria.beartoothmkii.data.message.model.Settings", $serializerVar, 9);
            pluginGeneratedSerialDescriptor.addElement("senderAddress", false);
            pluginGeneratedSerialDescriptor.addElement("networkId", false);
            pluginGeneratedSerialDescriptor.addElement("encryptionEnabled", false);
            // true marks an optional element. The five true flags match the nullable fields and
            // the bits outside the 0x17 mask.
            pluginGeneratedSerialDescriptor.addElement("key", true);
            pluginGeneratedSerialDescriptor.addElement("isUsingWifi", false);
            pluginGeneratedSerialDescriptor.addElement("wifiAdd", true);
            pluginGeneratedSerialDescriptor.addElement("wifiPass", true);
            pluginGeneratedSerialDescriptor.addElement("isResponse", true);
            pluginGeneratedSerialDescriptor.addElement("responseMessage", true);
            // Assigned once in static initialization. getDescriptor returns this same object.
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }
}
