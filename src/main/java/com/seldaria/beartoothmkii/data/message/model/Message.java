/*
 * Holds one message record of twenty-one fields and converts it to and from any
 * kotlinx.serialization format; targetUid and type are the two required fields. The
 * eleven-argument constructor takes a subset of the fields plus a flags mask that nulls chosen
 * ones. The decoding path uses the seen1 constructor instead, where the mask records which
 * elements were present in the input. Both masks share one numbering: bit value 1 << i stands for
 * descriptor element i, from senderName (1) to isBTR (1048576). The nested $serializer owns the
 * descriptor, reads elements into locals and hands them with the mask to the seen1 constructor,
 * and on write leaves out null optional fields unless the format asks for defaults.
 */
package com.seldaria.beartoothmkii.data.message.model;

import kotlin.jvm.internal.Intrinsics;
import app.common.CodeHelpers;

import enums.MessageType;

import java.util.Arrays;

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
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;


/**
 * Companion.serializer() hands out the nested $serializer, which reads and writes this exact
 * element layout.
 */
@Serializable
public final class Message {
    /**
     * Each field is final and set once by one of the two constructors; any field other than
     * targetUid and type may hold null, which is also what an absent optional element decodes to.
     */
    public final String senderName;
    public final String messageId;
    public final String senderUid;
    public final String targetUid;
    /**
     * Read and written through typeSerializers[4], an EnumSerializer built over
     * MessageType.values(), so only those constants can round-trip.
     */
    public final MessageType type;
    public final String text;
    /**
     * Byte payloads (geo, cotEve, loc, alt, file) use ByteArraySerializer and are hashed with
     * Arrays.hashCode and printed with Arrays.toString, by content.
     */
    public final byte[] geo;
    public final byte[] cotEve;
    public final Cot cotDetails;
    public final Device dev;
    public final byte[] loc;
    public final byte[] alt;
    public final byte[] file;
    public final Settings gatewaySettings;
    public final Boolean isGatewayMsg;
    public final Integer count;
    public final String flag;
    public final ResendMsg resend;
    public final fileRequest fileRequest;
    public final GrpInvite grpInvite;
    public final Boolean isBTR;

    // Each set bit in flags leaves the matching parameter at its default (null).
    public Message(
        String senderName,
        String messageId,
        String senderUid,
        String targetUid,
        MessageType type,
        String text,
        byte[] geo,
        byte[] loc,
        Boolean isGatewayMsg,
        fileRequest fileRequest,
        int flags
    ) {
        // A null targetUid fails here before any field is assigned; bits 8 and 16, the positions
        // of targetUid and type, are never tested, so the flags mask cannot clear either.
        Intrinsics.checkNotNullParameter(targetUid, "targetUid");
        // Bit values match descriptor element indices: 1 is index 0 senderName, 32 is index 5
        // text, 1024 is index 10 loc. Worked case: flags = 33 (1 + 32) stores null for senderName
        // and text and keeps messageId, senderUid and the other passed values.
        this.senderName = (flags & 1) != 0 ? null : senderName;
        this.messageId = (flags & 2) != 0 ? null : messageId;
        this.senderUid = (flags & 4) != 0 ? null : senderUid;
        this.targetUid = targetUid;
        this.type = type;
        this.text = (flags & 32) != 0 ? null : text;
        this.geo = (flags & 64) != 0 ? null : geo;
        // Fields with no parameter here are always null on this path; in the shown code only the
        // seen1 constructor can fill cotEve, cotDetails, dev, alt, file, gatewaySettings, count,
        // flag, resend, grpInvite or isBTR.
        this.cotEve = null;
        this.cotDetails = null;
        this.dev = null;
        this.loc = (flags & 1024) != 0 ? null : loc;
        this.alt = null;
        this.file = null;
        this.gatewaySettings = null;
        // 16384 is 1 << 14, the element index of isGatewayMsg, the same bit deserialize sets when
        // it reads that element.
        this.isGatewayMsg = (flags & 16384) != 0 ? null : isGatewayMsg;
        this.count = null;
        this.flag = null;
        this.resend = null;
        // 262144 is 1 << 18, the element index of fileRequest.
        this.fileRequest = (flags & 262144) != 0 ? null : fileRequest;
        this.grpInvite = null;
        this.isBTR = null;
    }

    // seen1 holds one bit per decoded element; targetUid and type are required.
    public Message(
        int seen1,
        String senderName,
        String messageId,
        String senderUid,
        String targetUid,
        MessageType type,
        String text,
        byte[] geo,
        byte[] cotEve,
        Cot cotDetails,
        Device dev,
        byte[] loc,
        byte[] alt,
        byte[] file,
        Settings gatewaySettings,
        Boolean isGatewayMsg,
        Integer count,
        String flag,
        ResendMsg resend,
        fileRequest fileRequest,
        GrpInvite grpInvite,
        Boolean isBTR
    ) {
        // 24 is 8 + 16, the bits of elements 3 and 4. Worked case: seen1 = 2097143 (every bit
        // except 8) gives 2097143 & 24 = 16, not 24, so construction fails and reports targetUid
        // as missing.
        if ((seen1 & 24) != 24) {
            // This library call always throws a MissingFieldException naming the descriptor
            // elements whose bits are set in 24 but clear in seen1, so the assignments below run
            // only when both required elements were present.
            PluginExceptionsKt.throwMissingFieldException(
                seen1,
                24,
                $serializer.INSTANCE.getDescriptor()
            );
        }

        // An optional element whose bit is clear is stored as null even if a non-null argument was
        // passed, so the presence mask, not the argument, decides the stored value.
        if ((seen1 & 1) == 0) {
            this.senderName = null;
        } else {
            this.senderName = senderName;
        }

        if ((seen1 & 2) == 0) {
            this.messageId = null;
        } else {
            this.messageId = messageId;
        }

        if ((seen1 & 4) == 0) {
            this.senderUid = null;
        } else {
            this.senderUid = senderUid;
        }

        // No bit test is needed for targetUid and type because the required check above already
        // proved both bits set.
        this.targetUid = targetUid;
        this.type = type;

        if ((seen1 & 32) == 0) {
            this.text = null;
        } else {
            this.text = text;
        }

        if ((seen1 & 64) == 0) {
            this.geo = null;
        } else {
            this.geo = geo;
        }

        // Bit 128 is element 7; the same 1 << index rule holds for every optional field down to
        // isBTR.
        if ((seen1 & 128) == 0) {
            this.cotEve = null;
        } else {
            this.cotEve = cotEve;
        }

        if ((seen1 & 256) == 0) {
            this.cotDetails = null;
        } else {
            this.cotDetails = cotDetails;
        }

        if ((seen1 & 512) == 0) {
            this.dev = null;
        } else {
            this.dev = dev;
        }

        if ((seen1 & 1024) == 0) {
            this.loc = null;
        } else {
            this.loc = loc;
        }

        if ((seen1 & 2048) == 0) {
            this.alt = null;
        } else {
            this.alt = alt;
        }

        if ((seen1 & 4096) == 0) {
            this.file = null;
        } else {
            this.file = file;
        }

        if ((seen1 & 8192) == 0) {
            this.gatewaySettings = null;
        } else {
            this.gatewaySettings = gatewaySettings;
        }

        if ((seen1 & 16384) == 0) {
            this.isGatewayMsg = null;
        } else {
            this.isGatewayMsg = isGatewayMsg;
        }

        if ((seen1 & 32768) == 0) {
            this.count = null;
        } else {
            this.count = count;
        }

        if ((seen1 & 65536) == 0) {
            this.flag = null;
        } else {
            this.flag = flag;
        }

        if ((seen1 & 131072) == 0) {
            this.resend = null;
        } else {
            this.resend = resend;
        }

        if ((seen1 & 262144) == 0) {
            this.fileRequest = null;
        } else {
            this.fileRequest = fileRequest;
        }

        if ((seen1 & 524288) == 0) {
            this.grpInvite = null;
        } else {
            this.grpInvite = grpInvite;
        }

        // 1048576 (1 << 20) is the highest bit tested; any higher bits in seen1 have no effect.
        if ((seen1 & 1048576) == 0) {
            this.isBTR = null;
        } else {
            this.isBTR = isBTR;
        }
    }

    /**
     * True when geo was passed or decoded; with the eleven-argument constructor, flag bit 64
     * forces it false whatever geo was passed.
     */
    public final boolean hasGeo() {
        return geo != null;
    }

    /**
     * Same presence test for loc, which flag bit 1024 clears in the eleven-argument constructor.
     */
    public final boolean hasLoc() {
        return loc != null;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity shortcut, so a message equals itself without walking all twenty-one fields.
        if (this == other) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof Message)) {
            return false;
        }

        Message message = (Message) other;

        // Fields are compared in declaration order and the first difference returns false;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals on the left
        // value.
        if (!Intrinsics.areEqual(senderName, message.senderName)) return false;
        if (!Intrinsics.areEqual(messageId, message.messageId)) return false;
        if (!Intrinsics.areEqual(senderUid, message.senderUid)) return false;
        if (!Intrinsics.areEqual(targetUid, message.targetUid)) return false;
        // Enum constants are single instances, so reference comparison decides type equality.
        if (type != message.type) return false;
        if (!Intrinsics.areEqual(text, message.text)) return false;
        if (!Intrinsics.areEqual(geo, message.geo)) return false;
        if (!Intrinsics.areEqual(cotEve, message.cotEve)) return false;
        if (!Intrinsics.areEqual(cotDetails, message.cotDetails)) return false;
        if (!Intrinsics.areEqual(dev, message.dev)) return false;
        if (!Intrinsics.areEqual(loc, message.loc)) return false;
        if (!Intrinsics.areEqual(alt, message.alt)) return false;
        if (!Intrinsics.areEqual(file, message.file)) return false;
        if (!Intrinsics.areEqual(gatewaySettings, message.gatewaySettings)) return false;
        if (!Intrinsics.areEqual(isGatewayMsg, message.isGatewayMsg)) return false;
        if (!Intrinsics.areEqual(count, message.count)) return false;
        if (!Intrinsics.areEqual(flag, message.flag)) return false;
        if (!Intrinsics.areEqual(resend, message.resend)) return false;
        if (!Intrinsics.areEqual(fileRequest, message.fileRequest)) return false;
        if (!Intrinsics.areEqual(grpInvite, message.grpInvite)) return false;
        if (!Intrinsics.areEqual(isBTR, message.isBTR)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from senderName's hash, or 0 when null, then folds in each field in the same
        // order equals compares them; a field added to equals needs a matching step here so equal
        // messages keep equal hashes.
        int result = senderName == null ? 0 : senderName.hashCode();
        result = 31 * result + (messageId == null ? 0 : messageId.hashCode());
        result = 31 * result + (senderUid == null ? 0 : senderUid.hashCode());
        // targetUid is combined through CodeHelpers.hashStep with the running value already
        // multiplied by 31, and the next line adds type's hash to that result without a further
        // multiplication.
        result = CodeHelpers.hashStep(targetUid, 31 * result, 31);
        result += type.hashCode();
        result = 31 * result + (text == null ? 0 : text.hashCode());
        // Arrays.hashCode hashes the bytes themselves, so two arrays holding the same bytes
        // contribute the same value.
        result = 31 * result + (geo == null ? 0 : Arrays.hashCode(geo));
        result = 31 * result + (cotEve == null ? 0 : Arrays.hashCode(cotEve));
        result = 31 * result + (cotDetails == null ? 0 : cotDetails.hashCode());
        result = 31 * result + (dev == null ? 0 : dev.hashCode());
        result = 31 * result + (loc == null ? 0 : Arrays.hashCode(loc));
        result = 31 * result + (alt == null ? 0 : Arrays.hashCode(alt));
        result = 31 * result + (file == null ? 0 : Arrays.hashCode(file));
        result = 31 * result + (gatewaySettings == null ? 0 : gatewaySettings.hashCode());
        result = 31 * result + (isGatewayMsg == null ? 0 : isGatewayMsg.hashCode());
        result = 31 * result + (count == null ? 0 : count.hashCode());
        result = 31 * result + (flag == null ? 0 : flag.hashCode());
        result = 31 * result + (resend == null ? 0 : resend.hashCode());
        result = 31 * result + (fileRequest == null ? 0 : fileRequest.hashCode());
        result = 31 * result + (grpInvite == null ? 0 : grpInvite.hashCode());
        // int arithmetic wraps on overflow, so large intermediate values just wrap rather than
        // fail.
        result = 31 * result + (isBTR == null ? 0 : isBTR.hashCode());

        return result;
    }

    @Override
    public final String toString() {
        // Arrays.toString renders contents such as [1, -2, 3] and returns the text null for a null
        // array, so absent payloads print as null instead of throwing.
        String geoText = Arrays.toString(geo);
        String cotEveText = Arrays.toString(cotEve);
        String locText = Arrays.toString(loc);
        String altText = Arrays.toString(alt);
        String fileText = Arrays.toString(file);

        // Every field is printed in declaration order as name=value, so full byte payloads appear
        // in the output; null references in the concatenation print as null.
        return "Message(senderName=" + senderName +
            ", messageId=" + messageId +
            ", senderUid=" + senderUid +
            ", targetUid=" + targetUid +
            ", type=" + type +
            ", text=" + text +
            ", geo=" + geoText +
            ", cotEve=" + cotEveText +
            ", cotDetails=" + cotDetails +
            ", dev=" + dev +
            ", loc=" + locText +
            ", alt=" + altText +
            ", file=" + fileText +
            ", gatewaySettings=" + gatewaySettings +
            ", isGatewayMsg=" + isGatewayMsg +
            ", count=" + count +
            ", flag=" + flag +
            ", resend=" + resend +
            ", fileRequest=" + fileRequest +
            ", grpInvite=" + grpInvite +
            ", isBTR=" + isBTR +
            ")";
    }

    /**
     * serializer() returns the single $serializer instance, so every caller shares one descriptor
     * and one set of element indices.
     */
    public static final class Companion {
        public final KSerializer<Message> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Indexed by element number with twenty-one slots; index 4, the type enum, holds the only
     * non-null entry, and childSerializers, deserialize and serialize all read serializers[4] from
     * here.
     */
    public static final KSerializer<Object>[] typeSerializers = new KSerializer[]{
        null,
        null,
        null,
        null,
        new EnumSerializer("com.seldaria.beartoothmkii.data.message.model.MessageType", MessageType.values()),
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    };

    /**
     * Maps Message onto a CompositeDecoder or CompositeEncoder using the descriptor built once in
     * the static block; besides its two static fields it has no state, so each call works only on
     * its arguments and locals.
     */
    public static final class $serializer implements GeneratedSerializer<Message> {
        /**
         * Static initializers run in textual order, so INSTANCE exists before the static block
         * passes it to the descriptor.
         */
        public static final $serializer INSTANCE = new $serializer();

        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The first argument is the serial name formats see, and 21 is the element count every
            // index below must stay under.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
                "com.seldaria.beartoothmkii.data.message.model.Message",
                INSTANCE,
                21
            );
            // Elements are added in field order, which fixes each index (senderName 0 through
            // isBTR 20) and so each mask bit; the boolean marks the element optional. Reordering
            // these lines would shift indices out of step with both constructors' bit tests.
            serialDescriptor.addElement("senderName", true);
            serialDescriptor.addElement("messageId", true);
            serialDescriptor.addElement("senderUid", true);
            // targetUid and type are the two non-optional elements, matching the required bits 8
            // and 16 checked in the seen1 constructor.
            serialDescriptor.addElement("targetUid", false);
            serialDescriptor.addElement("type", false);
            serialDescriptor.addElement("text", true);
            serialDescriptor.addElement("geo", true);
            serialDescriptor.addElement("cotEve", true);
            serialDescriptor.addElement("cotDetails", true);
            serialDescriptor.addElement("dev", true);
            serialDescriptor.addElement("loc", true);
            serialDescriptor.addElement("alt", true);
            serialDescriptor.addElement("file", true);
            serialDescriptor.addElement("gatewaySettings", true);
            serialDescriptor.addElement("isGatewayMsg", true);
            serialDescriptor.addElement("count", true);
            serialDescriptor.addElement("flag", true);
            serialDescriptor.addElement("resend", true);
            serialDescriptor.addElement("fileRequest", true);
            serialDescriptor.addElement("grpInvite", true);
            serialDescriptor.addElement("isBTR", true);
            descriptor = serialDescriptor;
        }

        /**
         * Private so INSTANCE stays the only object of this type.
         */
        private $serializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            KSerializer<Object>[] serializers = Message.typeSerializers;
            // One serializer per element in index order; elements 3 and 4 are the only ones not
            // wrapped in getNullable, matching their non-optional descriptor entries.
            return new KSerializer[]{
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                StringSerializer.INSTANCE,
                serializers[4],
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(ByteArraySerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(ByteArraySerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(Cot.$serializer.INSTANCE),
                BuiltinSerializersKt.getNullable(Device.$serializer.INSTANCE),
                BuiltinSerializersKt.getNullable(ByteArraySerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(ByteArraySerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(ByteArraySerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(Settings.$serializer.INSTANCE),
                BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                BuiltinSerializersKt.getNullable(ResendMsg.$serializer.INSTANCE),
                BuiltinSerializersKt.getNullable(com.seldaria.beartoothmkii.data.message.model.fileRequest.$serializer.INSTANCE),
                BuiltinSerializersKt.getNullable(GrpInvite.$serializer.INSTANCE),
                BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE)
            };
        }

        @Override
        public Message deserialize(Decoder decoder) {
            byte[] alt;
            Boolean isGatewayMsg;
            String targetUid;
            String messageId;
            Device dev;
            byte[] geo;
            Integer count;
            String flag;
            Settings gatewaySettings;
            String text;
            MessageType type;
            GrpInvite grpInvite;
            Cot cotDetails;
            byte[] cotEve;
            Boolean isBTR;
            byte[] file;
            fileRequest fileRequest;
            String senderName;
            String senderUid;
            ResendMsg resend;
            byte[] loc;
            int mask;
            // A null decoder fails here, before beginStructure is called.
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            // Every read below goes through composite, and endStructure must close it before the
            // message is built.
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            KSerializer<Object>[] serializers = Message.typeSerializers;

            // A format that reports sequential decoding guarantees all elements in index order, so
            // each is read once without decodeElementIndex; the else branch handles formats that
            // return elements in any order or leave absent ones out.
            if (composite.decodeSequentially()) {
                // Passing null as the previous value means nothing carries over; a null in the
                // input decodes to a null field.
                senderName = (String) composite.decodeNullableSerializableElement(
                    descriptor,
                    0,
                    StringSerializer.INSTANCE,
                    null
                );
                messageId = (String) composite.decodeNullableSerializableElement(
                    descriptor,
                    1,
                    StringSerializer.INSTANCE,
                    null
                );
                senderUid = (String) composite.decodeNullableSerializableElement(
                    descriptor,
                    2,
                    StringSerializer.INSTANCE,
                    null
                );
                // Read with decodeStringElement rather than a nullable call, matching targetUid's
                // non-optional descriptor entry.
                targetUid = composite.decodeStringElement(descriptor, 3);
                // type uses the non-nullable decodeSerializableElement with the EnumSerializer
                // from serializers[4].
                type = (MessageType) composite.decodeSerializableElement(
                    descriptor,
                    4,
                    serializers[4],
                    null
                );
                text = (String) composite.decodeNullableSerializableElement(
                    descriptor,
                    5,
                    StringSerializer.INSTANCE,
                    null
                );
                geo = (byte[]) composite.decodeNullableSerializableElement(
                    descriptor,
                    6,
                    ByteArraySerializer.INSTANCE,
                    null
                );
                cotEve = (byte[]) composite.decodeNullableSerializableElement(
                    descriptor,
                    7,
                    ByteArraySerializer.INSTANCE,
                    null
                );
                // Nested objects decode through their own serializers, wrapped in the nullable
                // call like the other optional elements.
                cotDetails = (Cot) composite.decodeNullableSerializableElement(
                    descriptor,
                    8,
                    Cot.$serializer.INSTANCE,
                    null
                );
                dev = (Device) composite.decodeNullableSerializableElement(
                    descriptor,
                    9,
                    Device.$serializer.INSTANCE,
                    null
                );
                loc = (byte[]) composite.decodeNullableSerializableElement(
                    descriptor,
                    10,
                    ByteArraySerializer.INSTANCE,
                    null
                );
                alt = (byte[]) composite.decodeNullableSerializableElement(
                    descriptor,
                    11,
                    ByteArraySerializer.INSTANCE,
                    null
                );
                file = (byte[]) composite.decodeNullableSerializableElement(
                    descriptor,
                    12,
                    ByteArraySerializer.INSTANCE,
                    null
                );
                gatewaySettings = (Settings) composite.decodeNullableSerializableElement(
                    descriptor,
                    13,
                    Settings.$serializer.INSTANCE,
                    null
                );
                isGatewayMsg = (Boolean) composite.decodeNullableSerializableElement(
                    descriptor,
                    14,
                    BooleanSerializer.INSTANCE,
                    null
                );
                count = (Integer) composite.decodeNullableSerializableElement(
                    descriptor,
                    15,
                    IntSerializer.INSTANCE,
                    null
                );
                flag = (String) composite.decodeNullableSerializableElement(
                    descriptor,
                    16,
                    StringSerializer.INSTANCE,
                    null
                );
                resend = (ResendMsg) composite.decodeNullableSerializableElement(
                    descriptor,
                    17,
                    ResendMsg.$serializer.INSTANCE,
                    null
                );
                fileRequest = (fileRequest) composite.decodeNullableSerializableElement(
                    descriptor,
                    18,
                    com.seldaria.beartoothmkii.data.message.model.fileRequest.$serializer.INSTANCE,
                    null
                );
                grpInvite = (GrpInvite) composite.decodeNullableSerializableElement(
                    descriptor,
                    19,
                    GrpInvite.$serializer.INSTANCE,
                    null
                );
                isBTR = (Boolean) composite.decodeNullableSerializableElement(
                    descriptor,
                    20,
                    BooleanSerializer.INSTANCE,
                    null
                );
                // All 21 elements were read.
                mask = 2097151;
            } else {
                // running ends the loop; mask starts at 0 and gains one bit per element actually
                // read, so absent optional elements end up null in the constructor.
                boolean running = true;
                mask = 0;
                // Locals start null so an element never seen is passed as null, and the seen1
                // constructor also drops it through its clear bit.
                String ignoredSenderName = null;
                String ignoredMessageId = null;
                String ignoredSenderUid = null;
                String ignoredTargetUid = null;
                MessageType ignoredType = null;
                String ignoredText = null;
                byte[] ignoredGeo = null;
                byte[] ignoredCotEve = null;
                Cot ignoredCotDetails = null;
                Device ignoredDev = null;
                byte[] ignoredLoc = null;
                byte[] ignoredAlt = null;
                byte[] ignoredFile = null;
                Settings ignoredGatewaySettings = null;
                Boolean ignoredIsGatewayMsg = null;
                Integer ignoredCount = null;
                String ignoredFlag = null;
                ResendMsg ignoredResend = null;
                fileRequest ignoredFileRequest = null;
                GrpInvite ignoredGrpInvite = null;
                Boolean ignoredIsBTR = null;

                // Each pass asks the format which element comes next, in whatever order the input
                // holds them.
                while (running) {
                    int index = composite.decodeElementIndex(descriptor);

                    switch (index) {
                        // -1 is the done marker returned when the structure has no more elements.
                        case -1:
                            running = false;
                            break;
                        case 0:
                            // The current local is passed back as the previous value and replaced
                            // by the returned one; OR-ing the bit means a repeated element leaves
                            // the mask unchanged.
                            ignoredSenderName = (String) composite.decodeNullableSerializableElement(
                                descriptor,
                                0,
                                StringSerializer.INSTANCE,
                                ignoredSenderName
                            );
                            mask |= 1;
                            break;
                        case 1:
                            ignoredMessageId = (String) composite.decodeNullableSerializableElement(
                                descriptor,
                                1,
                                StringSerializer.INSTANCE,
                                ignoredMessageId
                            );
                            mask |= 2;
                            break;
                        case 2:
                            ignoredSenderUid = (String) composite.decodeNullableSerializableElement(
                                descriptor,
                                2,
                                StringSerializer.INSTANCE,
                                ignoredSenderUid
                            );
                            mask |= 4;
                            break;
                        case 3:
                            // If targetUid never appears, bit 8 stays clear and the seen1
                            // constructor throws MissingFieldException instead of storing null.
                            ignoredTargetUid = composite.decodeStringElement(descriptor, 3);
                            mask |= 8;
                            break;
                        case 4:
                            // Likewise an absent type leaves bit 16 clear and fails in the seen1
                            // constructor.
                            ignoredType = (MessageType) composite.decodeSerializableElement(
                                descriptor,
                                4,
                                serializers[4],
                                ignoredType
                            );
                            mask |= 16;
                            break;
                        case 5:
                            ignoredText = (String) composite.decodeNullableSerializableElement(
                                descriptor,
                                5,
                                StringSerializer.INSTANCE,
                                ignoredText
                            );
                            mask |= 32;
                            break;
                        case 6:
                            ignoredGeo = (byte[]) composite.decodeNullableSerializableElement(
                                descriptor,
                                6,
                                ByteArraySerializer.INSTANCE,
                                ignoredGeo
                            );
                            // Worked case: input holding only targetUid, type and geo gives mask 8
                            // + 16 + 64 = 88, which passes the required check (88 & 24 = 24),
                            // keeps geo and leaves every other optional field null.
                            mask |= 64;
                            break;
                        case 7:
                            ignoredCotEve = (byte[]) composite.decodeNullableSerializableElement(
                                descriptor,
                                7,
                                ByteArraySerializer.INSTANCE,
                                ignoredCotEve
                            );
                            mask |= 128;
                            break;
                        case 8:
                            ignoredCotDetails = (Cot) composite.decodeNullableSerializableElement(
                                descriptor,
                                8,
                                Cot.$serializer.INSTANCE,
                                ignoredCotDetails
                            );
                            mask |= 256;
                            break;
                        case 9:
                            ignoredDev = (Device) composite.decodeNullableSerializableElement(
                                descriptor,
                                9,
                                Device.$serializer.INSTANCE,
                                ignoredDev
                            );
                            mask |= 512;
                            break;
                        case 10:
                            ignoredLoc = (byte[]) composite.decodeNullableSerializableElement(
                                descriptor,
                                10,
                                ByteArraySerializer.INSTANCE,
                                ignoredLoc
                            );
                            mask |= 1024;
                            break;
                        case 11:
                            ignoredAlt = (byte[]) composite.decodeNullableSerializableElement(
                                descriptor,
                                11,
                                ByteArraySerializer.INSTANCE,
                                ignoredAlt
                            );
                            mask |= 2048;
                            break;
                        case 12:
                            ignoredFile = (byte[]) composite.decodeNullableSerializableElement(
                                descriptor,
                                12,
                                ByteArraySerializer.INSTANCE,
                                ignoredFile
                            );
                            mask |= 4096;
                            break;
                        case 13:
                            ignoredGatewaySettings = (Settings) composite.decodeNullableSerializableElement(
                                descriptor,
                                13,
                                Settings.$serializer.INSTANCE,
                                ignoredGatewaySettings
                            );
                            mask |= 8192;
                            break;
                        case 14:
                            ignoredIsGatewayMsg = (Boolean) composite.decodeNullableSerializableElement(
                                descriptor,
                                14,
                                BooleanSerializer.INSTANCE,
                                ignoredIsGatewayMsg
                            );
                            mask |= 16384;
                            break;
                        case 15:
                            ignoredCount = (Integer) composite.decodeNullableSerializableElement(
                                descriptor,
                                15,
                                IntSerializer.INSTANCE,
                                ignoredCount
                            );
                            mask |= 32768;
                            break;
                        case 16:
                            ignoredFlag = (String) composite.decodeNullableSerializableElement(
                                descriptor,
                                16,
                                StringSerializer.INSTANCE,
                                ignoredFlag
                            );
                            mask |= 65536;
                            break;
                        case 17:
                            ignoredResend = (ResendMsg) composite.decodeNullableSerializableElement(
                                descriptor,
                                17,
                                ResendMsg.$serializer.INSTANCE,
                                ignoredResend
                            );
                            mask |= 131072;
                            break;
                        case 18:
                            ignoredFileRequest = (fileRequest) composite.decodeNullableSerializableElement(
                                descriptor,
                                18,
                                com.seldaria.beartoothmkii.data.message.model.fileRequest.$serializer.INSTANCE,
                                ignoredFileRequest
                            );
                            mask |= 262144;
                            break;
                        case 19:
                            ignoredGrpInvite = (GrpInvite) composite.decodeNullableSerializableElement(
                                descriptor,
                                19,
                                GrpInvite.$serializer.INSTANCE,
                                ignoredGrpInvite
                            );
                            mask |= 524288;
                            break;
                        case 20:
                            ignoredIsBTR = (Boolean) composite.decodeNullableSerializableElement(
                                descriptor,
                                20,
                                BooleanSerializer.INSTANCE,
                                ignoredIsBTR
                            );
                            mask |= 1048576;
                            break;
                        default:
                            // Any index outside 0..20 is not defined by this descriptor, so
                            // decoding stops with UnknownFieldException carrying that index.
                            throw new UnknownFieldException(index);
                    }
                }

                // Loop results are copied into the shared locals so both branches feed the same
                // constructor call.
                senderName = ignoredSenderName;
                messageId = ignoredMessageId;
                senderUid = ignoredSenderUid;
                targetUid = ignoredTargetUid;
                type = ignoredType;
                text = ignoredText;
                geo = ignoredGeo;
                cotEve = ignoredCotEve;
                cotDetails = ignoredCotDetails;
                dev = ignoredDev;
                loc = ignoredLoc;
                alt = ignoredAlt;
                file = ignoredFile;
                gatewaySettings = ignoredGatewaySettings;
                isGatewayMsg = ignoredIsGatewayMsg;
                count = ignoredCount;
                flag = ignoredFlag;
                resend = ignoredResend;
                fileRequest = ignoredFileRequest;
                grpInvite = ignoredGrpInvite;
                isBTR = ignoredIsBTR;
            }

            // Reached only after all elements are consumed; an exception thrown above skips it and
            // no Message is built.
            composite.endStructure(descriptor);

            // The seen1 constructor applies the mask: it throws when targetUid or type was absent
            // and nulls each optional field whose bit is clear.
            return new Message(
                mask,
                senderName,
                messageId,
                senderUid,
                targetUid,
                type,
                text,
                geo,
                cotEve,
                cotDetails,
                dev,
                loc,
                alt,
                file,
                gatewaySettings,
                isGatewayMsg,
                count,
                flag,
                resend,
                fileRequest,
                grpInvite,
                isBTR
            );
        }

        @Override
        public SerialDescriptor getDescriptor() {
            // The same descriptor object on every call, so element indices stay fixed across reads
            // and writes.
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // Message has no type parameters; the library default returns an empty array for such
            // a class.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(Encoder encoder, Message value) {
            // Both arguments are null-checked before beginStructure, so a null message fails
            // without writing anything.
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            KSerializer<Object>[] serializers = Message.typeSerializers;

            // An optional element is written when its value is non-null or when
            // shouldEncodeElementDefault reports that the format wants defaults; otherwise the
            // null field is left out and decoding restores it as null through its clear bit.
            // Worked case: with defaults off, a message whose only non-null optional field is text
            // writes elements 3, 4 and 5.
            if (composite.shouldEncodeElementDefault(descriptor, 0) || value.senderName != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    StringSerializer.INSTANCE,
                    value.senderName
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.messageId != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    1,
                    StringSerializer.INSTANCE,
                    value.messageId
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.senderUid != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    2,
                    StringSerializer.INSTANCE,
                    value.senderUid
                );
            }

            // targetUid and type are written unconditionally because their descriptor entries are
            // not optional and the seen1 constructor needs both bits.
            composite.encodeStringElement(descriptor, 3, value.targetUid);
            // The same EnumSerializer used when decoding, so both directions agree on the enum
            // form.
            composite.encodeSerializableElement(descriptor, 4, serializers[4], value.type);

            if (composite.shouldEncodeElementDefault(descriptor, 5) || value.text != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    5,
                    StringSerializer.INSTANCE,
                    value.text
                );
            }

            // The same test repeats for each optional element in index order, each with the
            // serializer childSerializers lists for that index.
            if (composite.shouldEncodeElementDefault(descriptor, 6) || value.geo != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    6,
                    ByteArraySerializer.INSTANCE,
                    value.geo
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 7) || value.cotEve != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    7,
                    ByteArraySerializer.INSTANCE,
                    value.cotEve
                );
            }

            // Nested values are written by their own serializers inside this structure.
            if (composite.shouldEncodeElementDefault(descriptor, 8) || value.cotDetails != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    8,
                    Cot.$serializer.INSTANCE,
                    value.cotDetails
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 9) || value.dev != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    9,
                    Device.$serializer.INSTANCE,
                    value.dev
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 10) || value.loc != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    10,
                    ByteArraySerializer.INSTANCE,
                    value.loc
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 11) || value.alt != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    11,
                    ByteArraySerializer.INSTANCE,
                    value.alt
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 12) || value.file != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    12,
                    ByteArraySerializer.INSTANCE,
                    value.file
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 13) || value.gatewaySettings != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    13,
                    Settings.$serializer.INSTANCE,
                    value.gatewaySettings
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 14) || value.isGatewayMsg != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    14,
                    BooleanSerializer.INSTANCE,
                    value.isGatewayMsg
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 15) || value.count != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    15,
                    IntSerializer.INSTANCE,
                    value.count
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 16) || value.flag != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    16,
                    StringSerializer.INSTANCE,
                    value.flag
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 17) || value.resend != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    17,
                    ResendMsg.$serializer.INSTANCE,
                    value.resend
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 18) || value.fileRequest != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    18,
                    com.seldaria.beartoothmkii.data.message.model.fileRequest.$serializer.INSTANCE,
                    value.fileRequest
                );
            }

            if (composite.shouldEncodeElementDefault(descriptor, 19) || value.grpInvite != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    19,
                    GrpInvite.$serializer.INSTANCE,
                    value.grpInvite
                );
            }

            // isBTR at index 20 is the last element.
            if (composite.shouldEncodeElementDefault(descriptor, 20) || value.isBTR != null) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    20,
                    BooleanSerializer.INSTANCE,
                    value.isBTR
                );
            }

            // Closes the structure opened by beginStructure; every element write above must happen
            // before this call.
            composite.endStructure(descriptor);
        }
    }
}
