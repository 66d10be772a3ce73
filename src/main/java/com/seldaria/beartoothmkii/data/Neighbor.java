/*
 * Holds one neighbor record of four fields (neighborName, neighborId, an int rssi and neighborOf),
 * with value-based equals, hashCode and toString, plus a kotlinx.serialization serializer for it.
 * Code can build instances directly with the four-argument constructor. Decoding runs through
 * $serializer.deserialize, which reads the elements either in fixed order or by index and sets one
 * bit per element it sees. It then passes that mask to the mask-taking constructor, which rejects
 * incomplete input. Encoding writes the same four elements in descriptor order, and Companion
 * returns the one shared serializer instance.
 */
package com.seldaria.beartoothmkii.data;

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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;


@Serializable
public final class Neighbor {

    /**
     * Called by deserialize: seen0 carries one bit per decoded element (bit 1 name, 2 id, 4 rssi,
     * 8 neighborOf), and all four elements are required.
     */
    public Neighbor(int seen0, String neighborName, String neighborId, int rssi, String neighborOf) {
        super();
        // 15 is all four bits set; e.g. seen0 = 11 (binary 1011, rssi absent) gives 11 & 15 = 11,
        // so the call throws a missing-field exception built from the descriptor's element names.
        if (15 != (seen0 & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 15, $serializer.INSTANCE.getDescriptor());
        }
        this.neighborName = neighborName;
        this.neighborId = neighborId;
        this.rssi = rssi;
        this.neighborOf = neighborOf;
    }

    /**
     * Direct constructor with no presence check; every value is stored as given.
     */
    public Neighbor(String neighborName, String neighborId, int rssi, String neighborOf) {
        super();
        this.neighborName = neighborName;
        this.neighborId = neighborId;
        this.rssi = rssi;
        this.neighborOf = neighborOf;
    }

    /**
     * Serialized under the key "name", not the field name (see the descriptor setup below).
     */
    public final String neighborName;

    /**
     * Serialized under the key "id".
     */
    public final String neighborId;

    public final int rssi;

    public final String neighborOf;

    /**
     * Checks the fields in declaration order and stops at the first mismatch; the strings go
     * through Intrinsics.areEqual, which counts two nulls as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Neighbor)) {
            return false;
        } else {
            Neighbor neighbor = (Neighbor)other;
            if (!Intrinsics.areEqual(this.neighborName, neighbor.neighborName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.neighborId, neighbor.neighborId)) {
                return false;
            } else if (this.rssi != neighbor.rssi) {
                return false;
            } else {
                return Intrinsics.areEqual(this.neighborOf, neighbor.neighborOf);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order that equals compares them, so neighbors that are
        // equal get equal hashes.
        int result = this.neighborName.hashCode() * 31;
        result = CodeHelpers.hashStep(this.neighborId, result, 31);
        result = CodeHelpers.hashStep(this.rssi, result, 31);
        return this.neighborOf.hashCode() + result;
    }

    @Override
    public final String toString() {
        String name = this.neighborName;
        // Labels name and id follow the serial key names rather than the field names.
        return "Neighbor(name=" + name + ", id=" + this.neighborId + ", rssi=" + this.rssi + ", neighborOf=" + this.neighborOf + ")";
    }

    /**
     * Stateless serializer kept as the single INSTANCE; element indices 0 to 3 mean name, id, rssi
     * and neighborOf in every method here.
     */
    public static final class $serializer implements GeneratedSerializer<Neighbor> {
        public static final Neighbor.$serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Array position must match the descriptor's element index, so StringSerializer sits
            // at 0, 1 and 3 and IntSerializer at 2.
            return new KSerializer[]{stringSerializer, stringSerializer, IntSerializer.INSTANCE, stringSerializer};
        }

        @Override
        public Neighbor deserialize(Decoder decoder) {
            Intrinsics.checkNotNull(decoder, "decoder");
            SerialDescriptor serialDesc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            int seen1 = 0;
            String id;
            int rssi;
            String neighborOf;
            String name;
            // decodeSequentially is true when the format delivers every element in index order, so
            // each element is read once with no index lookup and all four bits are marked present.
            if (input.decodeSequentially()) {
                String decodedName = input.decodeStringElement(serialDesc, 0);
                id = input.decodeStringElement(serialDesc, 1);
                rssi = input.decodeIntElement(serialDesc, 2);
                neighborOf = input.decodeStringElement(serialDesc, 3);
                name = decodedName;
                seen1 = 15;
            } else {
                boolean reading = true;
                String readId = null;
                int readRssi = 0;
                name = null;
                String readNeighborOf = null;

                // Otherwise elements may arrive in any order; each read ORs its bit into seen1,
                // and a repeated element overwrites the earlier value.
                while(reading) {
                    int index = input.decodeElementIndex(serialDesc);
                    switch (index) {
                        // -1 is the decoder's signal that the structure has no more elements.
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            name = input.decodeStringElement(serialDesc, 0);
                            seen1 |= 1;
                            break;
                        case 1:
                            readId = input.decodeStringElement(serialDesc, 1);
                            seen1 |= 2;
                            break;
                        case 2:
                            readRssi = input.decodeIntElement(serialDesc, 2);
                            seen1 |= 4;
                            break;
                        case 3:
                            readNeighborOf = input.decodeStringElement(serialDesc, 3);
                            seen1 |= 8;
                            break;
                        // An index outside 0 to 3 does not fit this descriptor, so decoding aborts
                        // with UnknownFieldException.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }

                id = readId;
                rssi = readRssi;
                neighborOf = readNeighborOf;
            }

            // The structure is closed before construction, so a missing-field exception from the
            // constructor comes only after the decoder has consumed the whole object.
            input.endStructure(serialDesc);
            return new Neighbor(seen1, name, id, rssi, neighborOf);
        }

        @Override
        public void serialize(Encoder encoder, Neighbor value) {
            Intrinsics.checkNotNull(encoder, "encoder");
            Intrinsics.checkNotNull(value, "value");
            SerialDescriptor serialDesc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // Every element is written unconditionally, because none of them is optional.
            output.encodeStringElement(serialDesc, 0, value.neighborName);
            output.encodeStringElement(serialDesc, 1, value.neighborId);
            output.encodeIntElement(serialDesc, 2, value.rssi);
            output.encodeStringElement(serialDesc, 3, value.neighborOf);
            output.endStructure(serialDesc);
        }

        private $serializer() {
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            Neighbor.$serializer serializer = new Neighbor.$serializer();
            INSTANCE = serializer;
            // The descriptor keeps this same serializer object and is sized for exactly 4
            // elements.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.seldaria.beartoothmkii.data.Neighbor", serializer, 4);
            // The false flag marks each element required, which matches the constructor's demand
            // for mask 15.
            serialDescriptor.addElement("name", false);
            serialDescriptor.addElement("id", false);
            serialDescriptor.addElement("rssi", false);
            serialDescriptor.addElement("neighborOf", false);
            descriptor = serialDescriptor;
        }
    }

    public static final class Companion {
        /**
         * Always returns the shared INSTANCE.
         */
        public final KSerializer<Neighbor> serializer() {
            return Neighbor.$serializer.INSTANCE;
        }
    }
}
