/*
 * Immutable value of four required strings (grpName, uid, newMemberUidList, newMemberNameList)
 * with value equality and a kotlinx.serialization serializer. The nested $serializer describes the
 * four strings as elements 0 to 3. It reads them either in one fixed pass or in whatever order the
 * format yields, building a bitmask of which elements arrived. The mask-taking constructor then
 * rejects any input that lacks a field. Writing emits all four fields in index order, and
 * Companion hands out the single serializer instance.
 */
package com.seldaria.beartoothmkii.data.message.model;

import kotlin.jvm.internal.Intrinsics;
import app.common.CodeHelpers;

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
public final class GrpInvite {
    public final String grpName;
    public final String uid;
    public final String newMemberUidList;
    public final String newMemberNameList;

    // Used by the serializer; each bit of the mask marks a decoded field.
    public GrpInvite(int mask, String grpName, String uid, String newMemberUidList, String newMemberNameList) {
        // 15 covers bits 0 to 3, one per field, so every field is required. If only grpName and
        // uid were decoded, the mask is 3, and 3 & 15 is 3, not 15. The library then throws a
        // missing-field exception that names the absent elements from the descriptor.
        if (15 != (mask & 15)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 15, GrpInvite.$serializer.INSTANCE.getDescriptor());
        }
        this.grpName = grpName;
        this.uid = uid;
        this.newMemberUidList = newMemberUidList;
        this.newMemberNameList = newMemberNameList;
    }

    @Override
    public final boolean equals(Object obj) {
        // Reference identity short-circuits first. After that, fields are compared in declaration
        // order and the first mismatch ends the check.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GrpInvite)) {
            return false;
        }
        GrpInvite grpInvite = (GrpInvite) obj;
        if (!Intrinsics.areEqual(this.grpName, grpInvite.grpName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uid, grpInvite.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.newMemberUidList, grpInvite.newMemberUidList)) {
            return false;
        }
        return Intrinsics.areEqual(this.newMemberNameList, grpInvite.newMemberNameList);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order. It seeds with grpName's hash times 31, passes 31
        // to CodeHelpers.hashStep for the two middle fields, and adds newMemberNameList's hash
        // last. grpName and newMemberNameList are dereferenced directly.
        return this.newMemberNameList.hashCode() + CodeHelpers.hashStep(this.newMemberUidList, CodeHelpers.hashStep(this.uid, this.grpName.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "GrpInvite(grpName=" + this.grpName + ", uid=" + this.uid + ", newMemberUidList=" + this.newMemberUidList + ", newMemberNameList=" + this.newMemberNameList + ")";
    }

    /**
     * Stateless singleton that maps GrpInvite to and from any kotlinx.serialization format through
     * the shared descriptor.
     */
    public static final class $serializer implements GeneratedSerializer<GrpInvite> {
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Registers four elements whose positions 0 to 3 are the indices used in deserialize,
            // in serialize and for the mask bits. The false flag marks each element as having no
            // default value.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.seldaria.beartoothmkii.data.message.model.GrpInvite", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.addElement("grpName", false);
            pluginGeneratedSerialDescriptor.addElement("uid", false);
            pluginGeneratedSerialDescriptor.addElement("newMemberUidList", false);
            pluginGeneratedSerialDescriptor.addElement("newMemberNameList", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            KSerializer<?> kSerializer = StringSerializer.INSTANCE;
            // All four elements are strings, so one StringSerializer instance fills every slot, in
            // element order.
            return new KSerializer[]{kSerializer, kSerializer, kSerializer, kSerializer};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public GrpInvite deserialize(Decoder decoder) {
            boolean continueReading;
            int mask;
            String grpName;
            String uid;
            String newMemberUidList;
            String newMemberNameList;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(desc);
            // When the format promises elements in declaration order, each is read by its fixed
            // index without a loop, and the mask is set to 15 outright.
            if (beginStructure.decodeSequentially()) {
                grpName = beginStructure.decodeStringElement(desc, 0);
                uid = beginStructure.decodeStringElement(desc, 1);
                newMemberUidList = beginStructure.decodeStringElement(desc, 2);
                newMemberNameList = beginStructure.decodeStringElement(desc, 3);
                mask = 15;
            } else {
                grpName = null;
                uid = null;
                newMemberUidList = null;
                newMemberNameList = null;
                mask = 0;
                boolean reading = true;
                // Otherwise elements arrive by index in any order until decodeElementIndex returns
                // -1, meaning decoding is done. Each hit stores the value and sets bit 1 << index,
                // and a repeated index overwrites the earlier value.
                while (reading) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(desc);
                    if (decodeElementIndex == -1) {
                        continueReading = false;
                        reading = false;
                    } else if (decodeElementIndex == 0) {
                        grpName = beginStructure.decodeStringElement(desc, 0);
                        continueReading = true;
                        mask |= 1;
                    } else if (decodeElementIndex == 1) {
                        uid = beginStructure.decodeStringElement(desc, 1);
                        mask |= 2;
                        continueReading = true;
                    } else if (decodeElementIndex == 2) {
                        mask |= 4;
                        newMemberUidList = beginStructure.decodeStringElement(desc, 2);
                        continueReading = true;
                    } else if (decodeElementIndex == 3) {
                        newMemberNameList = beginStructure.decodeStringElement(desc, 3);
                        mask |= 8;
                        continueReading = true;
                    } else {
                        // An index outside 0 to 3 has no matching element in the descriptor and
                        // aborts decoding.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                    reading = continueReading;
                }
            }
            // The structure is closed after the last element is read. The missing-field check only
            // happens afterwards, inside the mask-taking constructor.
            beginStructure.endStructure(desc);
            return new GrpInvite(mask, grpName, uid, newMemberUidList, newMemberNameList);
        }

        @Override
        public void serialize(Encoder encoder, GrpInvite grpInvite) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(grpInvite, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(desc);
            // Each field is written unconditionally, in index order, since none has a default.
            beginStructure.encodeStringElement(desc, 0, grpInvite.grpName);
            beginStructure.encodeStringElement(desc, 1, grpInvite.uid);
            beginStructure.encodeStringElement(desc, 2, grpInvite.newMemberUidList);
            beginStructure.encodeStringElement(desc, 3, grpInvite.newMemberNameList);
            beginStructure.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // GrpInvite has no type parameters, so the library's default implementation is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class Companion {
        public final KSerializer<GrpInvite> serializer() {
            // Returns the one shared serializer instance on every call.
            return GrpInvite.$serializer.INSTANCE;
        }
    }
}
