/*
 * Finds the ZIP end-of-central-directory record, then follows its central directory offset back to
 * the APK Signing Block footer just before it. It walks the block's ID-value pairs for the channel
 * ID and parses that value as a JSON string map. Every read goes through read, which seeks and
 * returns a little-endian buffer. A bad length, missing magic, I/O error or JSON failure gives
 * null, not an exception.
 */
package com.dorvavik.fastLink.util.walle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 从 APK 签名块（APK Signing Block）里读取渠道信息：渠道写在 ID 为 0x71777777 的键值对里，
 * 值是 JSON，"channel" 为渠道名。没有签名块或没有渠道时返回 null。
 */
public class ChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    public static ChannelInfo get(File apkFile) {
        String json = readBlock(apkFile, CHANNEL_BLOCK_ID);
        if (json == null) {
            return null;
        }
        try {
            Map<String, String> map = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
            if (map == null || map.get(CHANNEL_KEY) == null) {
                return null;
            }
            return new ChannelInfo(map.get(CHANNEL_KEY));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String readBlock(File apkFile, int id) {
        if (apkFile == null || !apkFile.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            long centralDirOffset = findCentralDirOffset(file);
            // A smaller offset leaves no room for the 32 bytes the smallest block needs: its
            // leading 8-byte size plus the 24-byte footer.
            if (centralDirOffset < 32) {
                return null;
            }
            // 签名块尾部：块大小(8) + 魔数(16)，紧挨着中央目录
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            long blockSize = footer.getLong();
            if (footer.getLong() != MAGIC_LO || footer.getLong() != MAGIC_HI) {
                return null;
            }
            // The footer's size counts everything after the leading size field. For a central
            // directory at 4096 and size 1000, the block starts at 3088 and the pairs run from
            // 3096 for 976 bytes, up to the footer at 4072.
            long blockStart = centralDirOffset - blockSize - 8;
            // The upper limit keeps the int cast below from wrapping.
            if (blockSize < 24 || blockSize > Integer.MAX_VALUE || blockStart < 0) {
                return null;
            }
            // 键值对区：从块头的大小字段之后，到尾部的大小字段之前
            ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                // The length covers the 4-byte ID plus the value, so a length under 4 or past the
                // buffer means the pairs are malformed.
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int pairId = pairs.getInt();
                int valueLength = (int) (length - 4);
                if (pairId == id) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * 找到中央目录结束记录（可能带注释），返回其中记录的中央目录偏移
     */
    private static long findCentralDirOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        // The comment length is a 16-bit field, so the record starts at most 65535 bytes before
        // the last 22.
        int maxCommentSize = (int) Math.min(0xffff, length - EOCD_MIN_SIZE);
        ByteBuffer tail = read(file, length - EOCD_MIN_SIZE - maxCommentSize, EOCD_MIN_SIZE + maxCommentSize);
        for (int comment = 0; comment <= maxCommentSize; comment++) {
            int start = maxCommentSize - comment;
            // The scan starts with an empty comment at the very end and moves back. Requiring the
            // stored comment length to equal the distance to the end rejects signature bytes that
            // happen to sit inside a comment.
            if (tail.getInt(start) == EOCD_SIGNATURE && (tail.getShort(start + 20) & 0xffff) == comment) {
                return tail.getInt(start + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
