/*
 * Static helpers that keep no instance state and are mostly used on their own: hex conversion in
 * both directions and in several formats, a bounds check and a byte range comparison, tag-prefixed
 * Android logging that formats only when the level is enabled, a search for a system emoji font
 * provider to build an emoji config, and parsing of a font's table directory to reach its emoji
 * metadata. The few links between methods are that logDebug and logError build their tag through
 * tag, and prettyHexString joins pairs through LogUtils.joinWith and then trims the trailing
 * space. The last two methods copy stored entities into model objects.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import account.AccountInfo;
import crypto.Cmac;
import app.datastore.SwitchLambda;
import app.messaging.ByteFormatter;
import kotlin.text.StringsKt;
import app.text.IterableUtilsKt;
import app.text.StringSplitter;
import com.seldaria.beartoothmkii.data.message.model.MessageRecord;
import model.Conversation;
import model.MessageEntity;
import androidx.core.provider.FontRequest;
import enums.MessageState;
import enums.MessageType;
import logging.Logger;
import metadata.ByteBufferReader;
import metadata.EmojiMetadata;
import operators.ChainedOperator;
import util.LogUtils;
import app.startup.StartupStep;
import androidx.core.util.Preconditions;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

/**
 * Utility methods grouped in one class: hex encoding and decoding, bounds checks, log helpers,
 * emoji font lookup and font metadata parsing.
 */
public abstract class Utils {

    /**
     * Lowercase hex digits indexed by nibble value 0 to 15, used by toHexString.
     */
    public static final char[] HEX_DIGITS = {
            '0','1','2','3','4','5','6','7',
            '8','9','a','b','c','d','e','f'
    };

    public static Cmac e;

    public static final Cmac d = new Cmac(null, null, null);

    /**
     * Compares len bytes of a starting at offset1 with b starting at offset2. The caller must keep
     * both ranges inside their arrays; len 0 returns true.
     */
    public static final boolean rangeEquals(int offset1, int offset2, int len, byte[] a, byte[] b) {
        // Returns false at the first mismatch, so bytes after it are never compared.
        for (int i = 0; i < len; ++i)
            if (a[offset1 + i] != b[offset2 + i]) return false;
        return true;
    }

    /**
     * Each piece from splitChars is parsed as base 16 and cast to a byte, so "ff" becomes -1.
     * Larger values keep only their low 8 bits, and a piece that is not hex makes parseInt throw
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        ArrayList<String> splitChars = StringSplitter.splitChars(str);
        ArrayList arrayList = new ArrayList(IterableUtilsKt.sizeOrDefault(splitChars, 10));
        Iterator<String> it = splitChars.iterator();
        while (it.hasNext()) {
            Helpers.checkRadix(16);
            arrayList.add(Byte.valueOf((byte) Integer.parseInt(it.next(), 16)));
        }
        // The array gets one byte per piece, in the order splitChars returned the pieces.
        byte[] bArr = new byte[arrayList.size()];
        Iterator it2 = arrayList.iterator();
        int i = 0;
        while (it2.hasNext()) {
            bArr[i] = ((Number) it2.next()).byteValue();
            i++;
        }
        return bArr;
    }

    /**
     * Throws if [offset, offset + byteCount) does not fit in size. For example, size 10 with
     * offset 4 allows byteCount 6 but not 7.
     */
    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // Or-ing the two values tests both signs at once. Comparing size - offset against
        // byteCount avoids the overflow that offset + byteCount could cause.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            // For size 10, offset 4 and byteCount 7, neither value is negative and 4 is not above
            // 10, but 10 - 4 = 6 is less than 7, so this throws.
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Returns null when no system app offers the emoji font provider, or when its package cannot
     * be found.
     */
    public static androidx.emoji2.text.FontRequestEmojiCompatConfig createEmojiConfig(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        ProviderInfo providerInfo = null;
        // Providers are queried by the emoji font action with no flags. When several system
        // providers exist, the iteration order decides which one is used.
        Iterator<ResolveInfo> it = packageManager.queryIntentContentProviders(intent, 0).iterator();
        // Use the first provider that belongs to a system app
        while (true) {
            // The flag is reset on each pass, so a non-system candidate never inherits the result
            // of an earlier one.
            boolean isSystemProvider = false;
            if (!it.hasNext()) {
                break;
            }
            ProviderInfo candidate = it.next().providerInfo;
            // A candidate with no providerInfo or no applicationInfo counts as non-system and is
            // skipped.
            if (candidate != null) {
                ApplicationInfo applicationInfo = candidate.applicationInfo;
                if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    isSystemProvider = true;
                }
            }
            if (isSystemProvider) {
                providerInfo = candidate;
                break;
            }
        }
        FontRequest request = null;
        // providerInfo is still null when the loop ran out of candidates; then no request is built
        // and the method returns null.
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                // All of the package's signatures form one certificate set, which is why they are
                // wrapped in a single-element list below.
                Signature[] signatureArr = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
                ArrayList arrayList = new ArrayList();
                for (Signature signature : signatureArr) {
                    arrayList.add(signature.toByteArray());
                }
                // The authority and package name identify the provider, the query string names the
                // font asked for, and the certificate list lets the provider's signatures be
                // checked.
                request = new FontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(arrayList));
            } catch (PackageManager.NameNotFoundException e) {
                // Logged at wtf level; the method then falls through and returns null.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        if (request != null) {
            return new androidx.emoji2.text.FontRequestEmojiCompatConfig(context, request);
        }
        return null;
    }

    /**
     * Formatting runs only when debug level is loggable for the prefixed tag, so disabled logs
     * cost no formatting.
     */
    public static void logDebug(String str, String str2, Object obj) {
        String tag = tag(str);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            // String.format uses the default locale and fills the specifiers in str2 from obj; a
            // specifier that obj cannot satisfy makes format throw.
            Log.d(tag, String.format(str2, obj));
        }
    }

    /**
     * Decodes hex pairs of either case. For example, "0aff" gives {10, -1}, and "" gives an empty
     * array. Odd length or a non-hex character throws IllegalArgumentException.
     */
    public static byte[] decodeHex(String str) {
        // Checked before the array is allocated, so an odd length fails here rather than when the
        // second character of the last pair is read past the end.
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        byte[] bArr = new byte[str.length() / 2];
        for (int i = 0; i < bArr.length; i++) {
            // Pair i covers characters 2i and 2i+1. For "0aff", pair 1 is "ff", which gives 15 *
            // 16 + 15 = 255 and is stored as -1.
            int p = i * 2;
            int digit = Character.digit(str.charAt(p), 16);
            int digit2 = Character.digit(str.charAt(p + 1), 16);
            if (digit == -1 || digit2 == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            // digit * 16 + digit2 ranges 0 to 255; the cast maps 128 to 255 onto -128 to -1.
            bArr[i] = (byte) ((digit * 16) + digit2);
        }
        return bArr;
    }

    public static final ChainedOperator filter(ChainedOperator delegate, SwitchLambda func) {
        return new ChainedOperator(delegate, func, 0);
    }

    /**
     * Logs only when error level is loggable for the prefixed tag.
     */
    public static void logError(String str, String str2, Exception exc) {
        String tag = tag(str);
        if (Log.isLoggable(tag, Log.ERROR)) {
            // Unlike logDebug, the message is not formatted; it is passed as it is, together with
            // the exception.
            Log.e(tag, str2, exc);
        }
    }

    /**
     * Lowercase hex, two chars per byte. For example, {-1, 10} gives "ff0a". An empty array gives
     * "".
     */
    public static String toLowerHex(byte[] bytes) {
        // The builder is sized for exactly two chars per byte, so it never has to grow.
        final StringBuilder sb2 = new StringBuilder(bytes.length * 2);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // Masking with 0xFF turns a negative byte into 0 to 255, so the index below is never
            // negative.
            final int n = bytes[i] & 0xFF;
            // n / 16 picks the high nibble and n % 16 the low one; for n = 10 these are 0 and 10,
            // which gives "0a".
            sb2.append("0123456789abcdef".charAt(n / 16));
            sb2.append("0123456789abcdef".charAt(n % 16));
        }
        final String string = sb2.toString();
        return string;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    public static boolean objectsEqual(Object a, Object b) {
        // a == b covers two nulls and the same instance, so equals is only called when a is not
        // null.
        return a == b || a != null && a.equals(b);
    }

    /**
     * Searches only the children of view, never view itself, and returns the first match in child
     * order. A view that is not a ViewGroup always yields null.
     */
    public static View findChildViewById(int id, View view) {
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // findViewById on a child also checks the child itself, so a direct child with the
                // id matches before its own descendants and before any later sibling.
                final View viewById = viewGroup.getChildAt(i).findViewById(id);
                if (viewById != null) {
                    return viewById;
                }
            }
        }
        return null;
    }

    /**
     * Concatenates ByteFormatter's text for each byte in order with no separator; an empty array
     * gives "".
     */
    public static final String formatBytes(byte[] bytes) {
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        int n = 0;
        for (final byte b : bytes) {
            if (++n > 1) {
                sb2.append("");
            }
            sb2.append(ByteFormatter.INSTANCE.invoke(b));
        }
        sb2.append("");
        return sb2.toString();
    }

    /**
     * Uppercase hex, two chars per byte. For example, 0x3C gives "3C".
     */
    public static String toUpperHex(byte[] bArr) {
        char[] charArray = "0123456789ABCDEF".toCharArray();
        char[] cArr = new char[bArr.length * 2];
        for (int i = 0; i < bArr.length; i++) {
            // The mask gives 0 to 255, so >>> 4 yields the high nibble and & 15 the low one. For
            // byte -1 both are 15, which gives "FF".
            int i2 = bArr[i] & 255;
            int i4 = i * 2;
            cArr[i4] = charArray[i2 >>> 4];
            cArr[i4 + 1] = charArray[i2 & 15];
        }
        return new String(cArr);
    }

    /**
     * Every tag used by logDebug and logError carries this prefix.
     */
    public static String tag(String str) {
        // For example, "Net" gives the tag "TRuntime.Net".
        return "TRuntime.".concat(str);
    }

    /**
     * Null throws NullPointerException. Each character outside 0-9A-F is reported, once per
     * occurrence, but processing continues.
     */
    public static String prettyHexString(String str) {
        if (str != null) {
            // Locale.ROOT keeps case mapping independent of the device locale.
            String upperCase = str.toUpperCase(Locale.ROOT);
            char[] charArray = upperCase.toCharArray();
            // A non-hex character is only logged through Logger and is kept, so it still appears
            // in the result; "zz" gives "ZZ".
            for (char c : charArray) {
                // The check is case-sensitive, which works because the input was already
                // uppercased.
                if (!StringsKt.contains("0123456789ABCDEF", c + "", false)) {
                    Logger.log(StartupStep.hexValidation);
                }
            }
            if (upperCase.length() % 2 != 0) {
                // An odd length is padded on the left, so "ABC" becomes "0ABC" and splits as "0A",
                // "BC".
                upperCase = "0".concat(upperCase);
            }
            String str2 = "";
            // Each pass appends a pair followed by a space. For "0ABC", str2 becomes "0A BC ", and
            // the trim below drops the last space to give "0A BC".
            for (int i = 0; i < upperCase.length() / 2; i++) {
                int i2 = i * 2;
                String substring = upperCase.substring(i2, i2 + 2);
                str2 = LogUtils.joinWith(str2, substring, " ");
            }
            // Trim leading and trailing whitespace
            int end = str2.length() - 1;
            int start = 0;
            boolean startFound = false;
            // The loop advances start past chars <= ' ', then moves end back the same way. An
            // empty str2 leaves start 0 and end -1, giving "".
            while (start <= end) {
                // One index check serves both phases: it looks at start while startFound is false
                // and at end after that.
                boolean isBlank = str2.charAt(startFound ? end : start) <= ' ';
                if (!startFound) {
                    if (!isBlank) {
                        startFound = true;
                        continue;
                    }
                    start++;
                    continue;
                }
                if (!isBlank) {
                    break;
                }
                end--;
            }
            // subSequence takes an exclusive end, hence end + 1.
            return str2.subSequence(start, end + 1).toString();
        }
        throw new NullPointerException("Hexadecimal string cannot be null.");
    }

    /**
     * Parses the font's table directory and then its 'meta' table. Throws IOException when there
     * are more than 100 tables, no 'meta' entry, or no matching data map.
     */
    public static EmojiMetadata readEmojiMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        // A duplicate has its own position and limit, so reading here leaves the caller's buffer
        // position unchanged.
        ByteBuffer duplicate = mappedByteBuffer.duplicate();
        ByteBufferReader reader = new ByteBufferReader(duplicate);
        // Skips the 4-byte sfnt version. The table count is read as an unsigned 16-bit value.
        reader.skip(4);
        // The mask undoes sign extension of the short, so a stored -1 becomes 65535, which fails
        // the limit of 100 instead of counting as negative.
        int tableCount = ((ByteBuffer)reader.buffer).getShort() & '\uffff';
        if (tableCount <= 100) {
            // Skips searchRange, entrySelector and rangeShift, 2 bytes each.
            reader.skip(6);
            // Find the 'meta' table in the font's table directory
            long metaOffset = -1L;
            // Each directory entry is 16 bytes: tag, checksum, offset, length.
            for (int i = 0; i < tableCount; i++) {
                // The tag is compared as a raw int, so the match depends on the byte order in
                // effect while the directory is read.
                int tag = ((ByteBuffer)reader.buffer).getInt();
                reader.skip(4);
                long offset = reader.readUnsignedInt();
                reader.skip(4);
                // The first entry with this tag is used, and any entries after it are not read.
                if (1835365473 == tag) {
                    metaOffset = offset;
                    break;
                }
            }
            // metaOffset stays -1 when no entry matched, which leads to the IOException below.
            if (metaOffset != -1L) {
                // The directory offset is treated as an absolute position in the buffer, so the
                // skip is its distance from the current position.
                reader.skip((int)(metaOffset - ((ByteBuffer)reader.buffer).position()));
                // Skips the meta header fields that come before the data map count.
                reader.skip(12);
                long count = reader.readUnsignedInt();
                // Each data map is 12 bytes: tag, offset, length.
                for (int i2 = 0; i2 < count; i2++) {
                    int tag = ((ByteBuffer)reader.buffer).getInt();
                    long dataOffset = reader.readUnsignedInt();
                    // The length is read only to move past it.
                    reader.readUnsignedInt();
                    if (1164798569 == tag || 1701669481 == tag) {
                        ((Buffer) duplicate).position((int)(dataOffset + metaOffset));
                        EmojiMetadata emojiMetadata = new EmojiMetadata();
                        // Little-endian is set only here, so the directory above is read with the
                        // buffer's original order.
                        duplicate.order(ByteOrder.LITTLE_ENDIAN);
                        // The first int at the data position is an offset relative to that
                        // position.
                        emojiMetadata.reset(duplicate.position() + duplicate.getInt(duplicate.position()), duplicate);
                        return emojiMetadata;
                    }
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Hex without leading zeros, lowercase. For example, 255 gives "ff" and -1 gives "ffffffff".
     */
    public static String toHexString(int value) {
        // Without this special case, zero would have all eight digits stripped and give "".
        if (value == 0) return "0";
        // Slot 0 takes the highest nibble and slot 7 the lowest, so the array holds eight digits
        // with leading zeros; 255 gives "000000ff".
        final char[] out = new char[8];
        out[0] = HEX_DIGITS[(value >> 28) & 0xF];
        out[1] = HEX_DIGITS[(value >> 24) & 0xF];
        out[2] = HEX_DIGITS[(value >> 20) & 0xF];
        out[3] = HEX_DIGITS[(value >> 16) & 0xF];
        out[4] = HEX_DIGITS[(value >> 12) & 0xF];
        out[5] = HEX_DIGITS[(value >> 8 ) & 0xF];
        out[6] = HEX_DIGITS[(value >> 4 ) & 0xF];
        out[7] = HEX_DIGITS[(value >> 0 ) & 0xF];

        int index = 0;
        //noinspection ControlFlowStatementWithoutBraces
        while ((index < 8) && (out[index] == '0')) ++index;
        // concatToString takes a start index and an exclusive end, so this copies out[index] up to
        // out[7].
        return StringsKt.concatToString(out, index, 8);
    }

    public static final MessageRecord toMessageRecord(MessageEntity messageEntity) {
        // The entity's fields go to the record constructor by position, with type and state turned
        // into enum values through valueOf.
        return new MessageRecord(messageEntity.uid, messageEntity.time, messageEntity.senderUid, messageEntity.targetUid,
                MessageType.valueOf(messageEntity.type), messageEntity.data, MessageState.valueOf(messageEntity.state),
                messageEntity.isRead, messageEntity.deliveredTo, 512);
    }

    public static final AccountInfo toAccountInfo(Conversation conversation) {
        // Only id, name, btid and isLocal are carried over into the AccountInfo.
        return new AccountInfo(conversation.id, conversation.name, conversation.btid, conversation.isLocal);
    }
}
