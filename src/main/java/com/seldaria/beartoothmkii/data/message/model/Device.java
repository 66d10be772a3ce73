/*
 * Holds one Device record made of an id string, a name string, a coords byte array and a removed
 * flag. It has equals, hashCode, toString and a kotlinx.serialization serializer. deserialize
 * marks each element it reads in a bit mask and hands it to the mask-taking constructor, which
 * rejects input missing any of the four elements. Encoding writes all four elements
 * unconditionally, with the flag under the key "isRemoved". Companion returns the shared
 * serializer.
 */
package com.seldaria.beartoothmkii.data.message.model;

import kotlin.jvm.internal.Intrinsics;
import app.common.CodeHelpers;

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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;


@Serializable
public final class Device {

	/**
	 * Bits of seen0 follow the element indices: 1 id, 2 name, 4 coords, 8 isRemoved; all four are
	 * required.
	 */
	public Device(int seen0, String deviceId, String deviceName, byte[] coords, boolean removed) {
		super();
		// 15 needs all four bits; e.g. input lacking isRemoved gives seen0 = 7, and 7 & 15 = 7 is
		// not 15, so a missing-field exception is thrown.
		if (15 != (seen0 & 15)) {
			PluginExceptionsKt.throwMissingFieldException(seen0, 15, $serializer.INSTANCE.getDescriptor());
		}
		this.deviceId = deviceId;
		this.deviceName = deviceName;
		this.coords = coords;
		this.removed = removed;
	}

	/**
	 * Serialized under the key "id".
	 */
	public final String deviceId;

	public final String deviceName;

	public final byte[] coords;

	/**
	 * Serialized under the key "isRemoved".
	 */
	public final boolean removed;

	/**
	 * Checks id, name, coords and then removed, and stops at the first mismatch; the strings go
	 * through Intrinsics.areEqual.
	 */
	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof Device)) {
			return false;
		} else {
			Device device = (Device) other;

			if (!Intrinsics.areEqual(this.deviceId, device.deviceId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.deviceName, device.deviceName)) {
				return false;
			} else if (!Intrinsics.areEqual(this.coords, device.coords)) {
				return false;
			} else {
				return this.removed == device.removed;
			}
		}
	}

	@Override
	public final int hashCode() {
		// Folds the fields in declaration order: coords adds its byte-content hash before the last
		// multiply by 31, and removed adds 1 or 0 at the end.
		int result = this.deviceId.hashCode() * 31;
		result = CodeHelpers.hashStep(this.deviceName, result, 31);
		result = (Arrays.hashCode(this.coords) + result) * 31;
		return result + (this.removed ? 1 : 0);
	}

	@Override
	public final String toString() {
		// Arrays.toString prints the bytes one by one; the labels id, name and isRemoved follow
		// the serial keys.
		String coordsText = Arrays.toString(this.coords);
		return "Device(id=" + this.deviceId + ", name=" + this.deviceName + ", coords=" + coordsText + ", isRemoved=" + this.removed
				+ ")";
	}

	public static final class $serializer implements GeneratedSerializer<Device> {
		public static final $serializer INSTANCE;
		private static final PluginGeneratedSerialDescriptor descriptor;

		@Override
		public KSerializer<?>[] childSerializers() {
			StringSerializer stringSerializer = StringSerializer.INSTANCE;
			// coords uses the plain byte-array serializer with no nullable wrapper, since the
			// element is required.
			return new KSerializer[] { stringSerializer, stringSerializer,
					ByteArraySerializer.INSTANCE, BooleanSerializer.INSTANCE };
		}

		@Override
		public Device deserialize(Decoder decoder) {
			Intrinsics.checkNotNull(decoder, "decoder");
			SerialDescriptor serialDesc = this.getDescriptor();
			CompositeDecoder input = decoder.beginStructure(serialDesc);
			int seen1 = 0;
			String id;
			boolean removed;
			byte[] coords;
			int mask;
			String name;
			// Sequential mode reads all four elements in index order, so mask is set to 15
			// directly.
			if (input.decodeSequentially()) {
				id = input.decodeStringElement(serialDesc, 0);
				name = input.decodeStringElement(serialDesc, 1);
				// decodeSerializableElement rather than the nullable variant, because coords has
				// no null form in this schema.
				coords = input.decodeSerializableElement(serialDesc, 2, ByteArraySerializer.INSTANCE, null);
				removed = input.decodeBooleanElement(serialDesc, 3);
				mask = 15;
			} else {
				boolean reading = true;
				// removed starts false only as a placeholder; if element 3 never arrives, the
				// constructor's mask check still rejects the input.
				removed = false;
				name = null;
				byte[] readCoords = null;
				id = null;

				while (reading) {
					int index = input.decodeElementIndex(serialDesc);
					switch (index) {
						// -1 means the element stream for this structure is done.
						case -1:
							reading = false;
							break;
						case 0:
							id = input.decodeStringElement(serialDesc, 0);
							seen1 |= 1;
							break;
						case 1:
							name = input.decodeStringElement(serialDesc, 1);
							seen1 |= 2;
							break;
						case 2:
							readCoords = input.decodeSerializableElement(serialDesc, 2,
									ByteArraySerializer.INSTANCE, readCoords);
							seen1 |= 4;
							break;
						case 3:
							removed = input.decodeBooleanElement(serialDesc, 3);
							seen1 |= 8;
							break;
						// An index outside 0 to 3 does not fit this descriptor, so decoding aborts
						// with UnknownFieldException.
						default:
							throw new UnknownFieldException(index);
					}
				}

				coords = readCoords;
				// Only the bits actually seen reach the constructor, which throws unless all four
				// are present.
				mask = seen1;
			}

			input.endStructure(serialDesc);
			return new Device(mask, id, name, coords, removed);
		}

		@Override
		public void serialize(Encoder encoder, Device value) {
			Intrinsics.checkNotNull(encoder, "encoder");
			Intrinsics.checkNotNull(value, "value");
			SerialDescriptor serialDesc = this.getDescriptor();
			CompositeEncoder output = encoder.beginStructure(serialDesc);
			output.encodeStringElement(serialDesc, 0, value.deviceId);
			output.encodeStringElement(serialDesc, 1, value.deviceName);
			// Every element is written, with no default skipping, because all four are required.
			output.encodeSerializableElement(serialDesc, 2, ByteArraySerializer.INSTANCE, value.coords);
			output.encodeBooleanElement(serialDesc, 3, value.removed);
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
			Device.$serializer serializer = new Device.$serializer();
			INSTANCE = serializer;
			PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
					"com.seldaria.beartoothmkii.data.message.model.Device", serializer, 4);
			// The false flag marks each element required, matching the constructor's mask 15; the
			// flag's key is "isRemoved", not the field name.
			serialDescriptor.addElement("id", false);
			serialDescriptor.addElement("name", false);
			serialDescriptor.addElement("coords", false);
			serialDescriptor.addElement("isRemoved", false);
			descriptor = serialDescriptor;
		}
	}

	public static final class Companion {
		/**
		 * Always returns the shared INSTANCE.
		 */
		public final KSerializer<Device> serializer() {
			return $serializer.INSTANCE;
		}
	}
}
