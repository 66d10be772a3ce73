/*
 * Holds one Cot record with required callsign and eventUid strings, plus optional type, set,
 * coords byte array and iconPath. It has equals, hashCode, toString and a kotlinx.serialization
 * serializer. Decoding marks each element it reads in a bit mask. The mask-taking constructor
 * requires the callsign and eventUid bits and sets to null any optional field whose bit is clear.
 * Encoding always writes the two required strings, but writes an optional element only when it is
 * non-null or the format asks for defaults, so an omitted element decodes back to null.
 */
package com.seldaria.beartoothmkii.data.message.model;

import kotlin.jvm.internal.Intrinsics;
import app.common.CodeHelpers;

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
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;


@Serializable
public final class Cot {

	/**
	 * Bits of seen0 follow the element indices: 1 callsign, 2 type, 4 set, 8 coords, 16 eventUid,
	 * 32 iconPath.
	 */
	public Cot(int seen0, String callsign, String type, Integer set, byte[] coords, String eventUid, String iconPath) {
		super();
		// 17 is 1 + 16, the two required elements. For seen0 = 19 (callsign, type and eventUid
		// present) the check passes, and set, coords and iconPath become null below.
		if (17 != (seen0 & 17)) {
			PluginExceptionsKt.throwMissingFieldException(seen0, 17, $serializer.INSTANCE.getDescriptor());
		}
		this.callsign = callsign;
		// An absent optional element is stored as null, whatever argument was passed for it.
		if ((seen0 & 2) == 0) {
			this.type = null;
		} else {
			this.type = type;
		}
		if ((seen0 & 4) == 0) {
			this.set = null;
		} else {
			this.set = set;
		}
		if ((seen0 & 8) == 0) {
			this.coords = null;
		} else {
			this.coords = coords;
		}
		this.eventUid = eventUid;
		if ((seen0 & 32) == 0) {
			this.iconPath = null;
		} else {
			this.iconPath = iconPath;
		}
	}

	public final String callsign;

	public final String type;

	public final Integer set;

	/**
	 * Optional raw bytes; toString prints them element by element via Arrays.toString.
	 */
	public final byte[] coords;

	public final String eventUid;

	public final String iconPath;

	/**
	 * Compares all six fields in declaration order and stops at the first mismatch;
	 * Intrinsics.areEqual counts two nulls as equal.
	 */
	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof Cot)) {
			return false;
		} else {
			Cot cot = (Cot) other;
			if (!Intrinsics.areEqual(this.callsign, cot.callsign)) {
				return false;
			} else if (!Intrinsics.areEqual(this.type, cot.type)) {
				return false;
			} else if (!Intrinsics.areEqual(this.set, cot.set)) {
				return false;
			} else if (!Intrinsics.areEqual(this.coords, cot.coords)) {
				return false;
			} else if (!Intrinsics.areEqual(this.eventUid, cot.eventUid)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.iconPath, cot.iconPath);
			}
		}
	}

	@Override
	public final int hashCode() {
		// Each nullable field adds 0 when null; e.g. with type, set and coords all null, the
		// running value is callsign.hashCode() * 31^4 before eventUid is folded in.
		int result = this.callsign.hashCode() * 31;
		int fieldHash = this.type == null ? 0 : this.type.hashCode();
		result = (result + fieldHash) * 31;
		fieldHash = this.set == null ? 0 : this.set.hashCode();
		result = (result + fieldHash) * 31;
		// Arrays.hashCode hashes the byte contents, so two arrays holding the same bytes
		// contribute the same value.
		fieldHash = this.coords == null ? 0 : Arrays.hashCode(this.coords);
		result = (result + fieldHash) * 31;
		result = CodeHelpers.hashStep(this.eventUid, result, 31);
		fieldHash = this.iconPath == null ? 0 : this.iconPath.hashCode();
		return result + fieldHash;
	}

	@Override
	public final String toString() {
		// Arrays.toString yields "null" for a null array and "[1, 2]"-style text otherwise.
		String coordsText = Arrays.toString(this.coords);
		return "Cot(callsign=" + this.callsign + ", type=" + this.type + ", set=" + this.set + ", coords=" + coordsText
				+ ", eventUid=" + this.eventUid + ", iconPath=" + this.iconPath + ")";
	}

	/**
	 * Stateless serializer singleton; element indices 0 to 5 mean callsign, type, set, coords,
	 * eventUid and iconPath.
	 */
	public static final class $serializer implements GeneratedSerializer<Cot> {
		public static final $serializer INSTANCE;
		private static final PluginGeneratedSerialDescriptor descriptor;

		@Override
		public KSerializer<?>[] childSerializers() {
			StringSerializer stringSerializer = StringSerializer.INSTANCE;
			// The four optional elements use nullable wrappers so that an explicit null is a valid
			// encoded value; the positions match the descriptor indices.
			return new KSerializer[] { stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer),
					BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
					BuiltinSerializersKt.getNullable(ByteArraySerializer.INSTANCE),
					stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer) };
		}

		@Override
		public Cot deserialize(Decoder decoder) {
			Intrinsics.checkNotNull(decoder, "decoder");
			SerialDescriptor serialDesc = this.getDescriptor();
			CompositeDecoder input = decoder.beginStructure(serialDesc);
			int seen1 = 0;
			String callsign;
			String type;
			byte[] coords;
			Integer set;
			String eventUid;
			String iconPath;
			int mask;
			// In sequential mode all six elements are read in order, including explicit nulls, so
			// mask is set to 63 (every bit).
			if (input.decodeSequentially()) {
				callsign = input.decodeStringElement(serialDesc, 0);
				StringSerializer stringSerializer = StringSerializer.INSTANCE;
				// null is passed as the previous value because nothing has been decoded for this
				// element yet.
				type = input.decodeNullableSerializableElement(serialDesc, 1, stringSerializer, null);
				set = input.decodeNullableSerializableElement(serialDesc, 2, IntSerializer.INSTANCE, null);
				coords = input.decodeNullableSerializableElement(serialDesc, 3, ByteArraySerializer.INSTANCE, null);
				eventUid = input.decodeStringElement(serialDesc, 4);
				mask = 63;
				iconPath = input.decodeNullableSerializableElement(serialDesc, 5, stringSerializer, null);
			} else {
				boolean reading = true;
				eventUid = null;
				Integer readSet = null;
				byte[] readCoords = null;
				callsign = null;
				type = null;
				iconPath = null;

				// Elements arrive by index in any order; each read ORs its bit into seen1, and an
				// element that is never seen keeps its null start value.
				while (reading) {
					int index = input.decodeElementIndex(serialDesc);
					switch (index) {
						// -1 means the decoder has no more elements for this structure.
						case -1:
							reading = false;
							break;
						case 0:
							callsign = input.decodeStringElement(serialDesc, 0);
							seen1 |= 1;
							break;
						case 1:
							// The current value is passed back as the previous value, so a
							// repeated element is decoded with the earlier result available to the
							// decoder.
							type = input.decodeNullableSerializableElement(serialDesc, 1,
									StringSerializer.INSTANCE, type);
							seen1 |= 2;
							break;
						case 2:
							readSet = input.decodeNullableSerializableElement(serialDesc, 2,
									IntSerializer.INSTANCE, readSet);
							seen1 |= 4;
							break;
						case 3:
							readCoords = input.decodeNullableSerializableElement(serialDesc, 3,
									ByteArraySerializer.INSTANCE, readCoords);
							seen1 |= 8;
							break;
						case 4:
							eventUid = input.decodeStringElement(serialDesc, 4);
							seen1 |= 16;
							break;
						case 5:
							iconPath = input.decodeNullableSerializableElement(serialDesc, 5,
									StringSerializer.INSTANCE, iconPath);
							seen1 |= 32;
							break;
						// An index outside 0 to 5 does not fit this descriptor, so decoding
						// aborts.
						default:
							throw new UnknownFieldException(index);
					}
				}

				coords = readCoords;
				// Only the bits actually seen are passed on; the constructor enforces mask 17 and
				// nulls out the optional elements that are missing.
				mask = seen1;
				set = readSet;
			}

			input.endStructure(serialDesc);
			return new Cot(mask, callsign, type, set, coords, eventUid, iconPath);
		}

		@Override
		public void serialize(Encoder encoder, Cot value) {
			Intrinsics.checkNotNull(encoder, "encoder");
			Intrinsics.checkNotNull(value, "value");
			SerialDescriptor serialDesc = this.getDescriptor();
			CompositeEncoder output = encoder.beginStructure(serialDesc);
			output.encodeStringElement(serialDesc, 0, value.callsign);
			// An optional element is skipped when it is null and the format does not ask for
			// defaults; e.g. a Cot with only callsign and eventUid set encodes just elements 0 and
			// 4.
			boolean encodeDefault = output.shouldEncodeElementDefault(serialDesc, 1);
			if (encodeDefault || value.type != null) {
				output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, value.type);
			}

			encodeDefault = output.shouldEncodeElementDefault(serialDesc, 2);
			if (encodeDefault || value.set != null) {
				output.encodeNullableSerializableElement(serialDesc, 2, IntSerializer.INSTANCE, value.set);
			}

			encodeDefault = output.shouldEncodeElementDefault(serialDesc, 3);
			if (encodeDefault || value.coords != null) {
				output.encodeNullableSerializableElement(serialDesc, 3, ByteArraySerializer.INSTANCE, value.coords);
			}

			// eventUid is required, so it is always written, between the optional elements 3 and 5
			// to keep index order.
			output.encodeStringElement(serialDesc, 4, value.eventUid);
			encodeDefault = output.shouldEncodeElementDefault(serialDesc, 5);
			if (encodeDefault || value.iconPath != null) {
				output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, value.iconPath);
			}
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
			Cot.$serializer serializer = new Cot.$serializer();
			INSTANCE = serializer;
			PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor(
					"com.seldaria.beartoothmkii.data.message.model.Cot", serializer, 6);
			serialDescriptor.addElement("callsign", false);
			// true marks type, set, coords and iconPath as optional, which matches their null
			// defaults in the constructor; callsign and eventUid stay false and make up mask 17.
			serialDescriptor.addElement("type", true);
			serialDescriptor.addElement("set", true);
			serialDescriptor.addElement("coords", true);
			serialDescriptor.addElement("eventUid", false);
			serialDescriptor.addElement("iconPath", true);
			descriptor = serialDescriptor;
		}
	}

	public static final class Companion {
		/**
		 * Always returns the shared INSTANCE.
		 */
		public final KSerializer<Cot> serializer() {
			return $serializer.INSTANCE;
		}
	}
}
