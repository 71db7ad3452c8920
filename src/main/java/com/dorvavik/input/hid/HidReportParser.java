package com.dorvavik.input.hid;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the report descriptor of a HID interface, then turns each input report into
 * (type, code, value) events with Linux input codes: type 1 for keys and buttons, type 2 for the
 * relative axes X (0), Y (1) and wheel (8), and type 0 (sync) at the end of every report.
 */
public class HidReportParser {
    private static final String TAG = "jsh_hid_test";

    /**
     * Keyboard page (0x07) usages 0x00 to 0x6f as Linux key codes; 0 means no key.
     */
    private static final int[] KEYBOARD_CODES = {
            0, 0, 0, 0, 30, 48, 46, 32, 18, 33, 34, 35, 23, 36, 37, 38,
            50, 49, 24, 25, 16, 19, 31, 20, 22, 47, 17, 45, 21, 44, 2, 3,
            4, 5, 6, 7, 8, 9, 10, 11, 28, 1, 14, 15, 57, 12, 13, 26,
            27, 43, 43, 39, 40, 41, 51, 52, 53, 58, 59, 60, 61, 62, 63, 64,
            65, 66, 67, 68, 87, 88, 99, 70, 119, 110, 102, 104, 111, 107, 109, 106,
            105, 108, 103, 69, 98, 55, 74, 78, 96, 79, 80, 81, 75, 76, 77, 71,
            72, 73, 82, 83, 86, 127, 116, 117, 183, 184, 185, 186, 187, 188, 189, 190};
    /**
     * Keyboard page usages 0xe0 to 0xe7: left ctrl, shift, alt, meta, then the right ones.
     */
    private static final int[] MODIFIER_CODES = {29, 42, 56, 125, 97, 54, 100, 126};

    /**
     * Receives the events of each report, in report order, sync last.
     */
    public interface Callback {
        void onEvent(int type, int code, int value);
    }

    public interface HidEventListener extends Callback {
    }

    /**
     * The event type and code one usage stands for.
     */
    public static class Key {
        public final int type;
        public final int code;

        Key(int type, int code) {
            this.type = type;
            this.code = code;
        }

        /**
         * usage holds the usage page in its high 16 bits. Returns null for a usage with no event.
         */
        static Key of(int usage, boolean relative) {
            // For example, 0x00070004 gives page 0x07 and id 4.
            int page = usage >>> 16;
            int id = usage & 0xffff;
            if (page == 0x07) {
                // Ids past the table map only if they are modifiers; anything else gives no key.
                int code = id < KEYBOARD_CODES.length ? KEYBOARD_CODES[id]
                        : (id >= 0xe0 && id <= 0xe7 ? MODIFIER_CODES[id - 0xe0] : 0);
                return code != 0 ? new Key(1, code) : null;
            } else if (page == 0x09 && id >= 1 && id <= 16) {
                // Button 1 is BTN_LEFT (0x110), 2 BTN_RIGHT, 3 BTN_MIDDLE and so on.
                return new Key(1, 0x110 + id - 1);
            } else if (page == 0x01 && relative) {
                // Only relative X, Y and wheel become events; absolute axes give null.
                switch (id) {
                    case 0x30:
                        return new Key(2, 0);
                    case 0x31:
                        return new Key(2, 1);
                    case 0x38:
                        return new Key(2, 8);
                }
            }
            return null;
        }
    }

    /**
     * One buffered event. A report's events are delivered only after the whole report is parsed.
     */
    public static class Event {
        public final int type;
        public final int code;
        public final int value;

        Event(int type, int code, int value) {
            this.type = type;
            this.code = code;
            this.value = value;
        }
    }

    /**
     * One Input item: where its values sit in the report and which usages they carry.
     */
    private static class Field {
        int reportId;
        int bitOffset;
        int size;
        int count;
        int logicalMin;
        /**
         * array true means each value is an index into the usages; false means one value per
         * usage.
         */
        boolean array;
        boolean relative;
        List<Integer> usages = new ArrayList<>();
        int usageMin;
        int usageMax;
        /**
         * Array fields: the key codes held in the last report.
         */
        List<Integer> held = new ArrayList<>();

        /**
         * A variable field's slot i, or an array field's index i, as a usage; -1 when none.
         */
        int usage(int i) {
            // Explicit usages take precedence over a min/max range. For variable fields, slots
            // past the list reuse the last usage.
            if (!usages.isEmpty()) {
                if (array) {
                    return i >= 0 && i < usages.size() ? usages.get(i) : -1;
                }
                return usages.get(Math.min(i, usages.size() - 1));
            }
            // From a range, i maps to usageMin + i while that stays within usageMax.
            return i >= 0 && usageMin + i <= usageMax ? usageMin + i : -1;
        }

        boolean usable() {
            // Array fields are checked over every usage they could report; variable fields over
            // their count slots.
            int n = array ? (usages.isEmpty() ? usageMax - usageMin + 1 : usages.size()) : count;
            for (int i = 0; i < n; i++) {
                int usage = usage(i);
                if (usage >= 0 && Key.of(usage, relative) != null) {
                    return true;
                }
            }
            return false;
        }
    }

    private final List<Field> fields = new ArrayList<>();
    private boolean reportIds;
    private Callback listener;

    public void setEventListener(HidEventListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false when the descriptor is cut short or has no key, button or relative axis
     * field.
     */
    public boolean init(HidDevice device, byte[] descriptor, int length) {
        // Resets all state, so init can run again with another descriptor.
        fields.clear();
        reportIds = false;
        // Next free bit for each report id; each id has its own bit layout.
        Map<Integer, Integer> offsets = new HashMap<>();
        // page, logicalMin, size, count and reportId carry across items. Usages collect in local
        // and are dropped after each main item.
        int page = 0;
        int logicalMin = 0;
        int size = 0;
        int count = 0;
        int reportId = 0;
        Field local = new Field();
        int i = 0;
        while (i < length) {
            int prefix = descriptor[i] & 0xff;
            // A long item has a prefix byte, a size byte and a tag byte before its data, hence 3 +
            // size.
            if (prefix == 0xfe) {
                // Long item: its data size is in the next byte.
                if (i + 1 >= length) {
                    return false;
                }
                i += 3 + (descriptor[i + 1] & 0xff);
                continue;
            }
            // Size code 3 means 4 bytes. For example, prefix & 3 == 1 gives 1 byte and prefix & 3
            // == 3 gives 4.
            int n = (prefix & 3) == 3 ? 4 : (prefix & 3);
            // The last data byte sits at i + n, so that position must be below length.
            if (i + n >= length) {
                return false;
            }
            int data = 0;
            for (int k = 0; k < n; k++) {
                data |= (descriptor[i + 1 + k] & 0xff) << (8 * k);
            }
            // Only logicalMin uses the sign-extended value; the other items take data unsigned.
            int signed = n == 1 ? (byte) data : (n == 2 ? (short) data : data);
            // A usage of one or two bytes takes the usage page current at this item.
            int usage = n == 4 ? data : (page << 16) | data;
            i += 1 + n;
            // Masks off the two size bits, leaving tag and type.
            switch (prefix & 0xfc) {
                case 0x04:
                    page = data;
                    break;
                case 0x14:
                    logicalMin = signed;
                    break;
                case 0x74:
                    size = data;
                    break;
                case 0x84:
                    reportId = data;
                    // Once any report id appears, every report is read as starting with an id
                    // byte.
                    reportIds = true;
                    break;
                case 0x94:
                    count = data;
                    break;
                case 0x08:
                    local.usages.add(usage);
                    break;
                case 0x18:
                    local.usageMin = usage;
                    break;
                case 0x28:
                    local.usageMax = usage;
                    break;
                case 0x80:
                    // Every Input item, padding included, takes size * count bits, so later fields
                    // keep their offsets. For example, size 8 and count 6 take 48 bits.
                    Integer offset = offsets.get(reportId);
                    local.bitOffset = offset == null ? 0 : offset;
                    offsets.put(reportId, local.bitOffset + size * count);
                    // Constant fields are padding.
                    if ((data & 1) == 0) {
                        local.reportId = reportId;
                        local.size = size;
                        local.count = count;
                        local.logicalMin = logicalMin;
                        // Bit 1 clear means array; bit 2 set means relative.
                        local.array = (data & 2) == 0;
                        local.relative = (data & 4) != 0;
                        // A field that gives no event is dropped, but its bits still count.
                        if (local.usable()) {
                            fields.add(local);
                        }
                    }
                    // A fresh Field for each Input item, so usages never carry over to the next
                    // one.
                    local = new Field();
                    break;
                case 0x90:
                case 0xb0:
                case 0xa0:
                case 0xc0:
                    // Other main items only drop the collected usages; they take no bits from the
                    // offsets.
                    local = new Field();
                    break;
            }
        }
        Log.d(TAG, "device " + device.deviceId + " report fields : " + fields.size());
        return !fields.isEmpty();
    }

    /**
     * When ids are in use, data[0] is the report id and field offsets start 8 bits later. A report
     * matching no field still produces a sync.
     */
    public void parseReport(byte[] data, int length) {
        int id = 0;
        int base = 0;
        if (reportIds) {
            id = data[0] & 0xff;
            base = 8;
        }
        List<Event> events = new ArrayList<>();
        for (Field f : fields) {
            // Without report ids, both the report and every field use id 0.
            if (f.reportId != id) {
                continue;
            }
            if (f.array) {
                List<Integer> now = new ArrayList<>();
                boolean rollOver = false;
                for (int j = 0; j < f.count; j++) {
                    // The value minus logicalMin indexes the usages. For example, usageMin 0x70000
                    // and value 4 give 0x70004.
                    int usage = f.usage(read(data, length, base + f.bitOffset + j * f.size, f.size, f.logicalMin) - f.logicalMin);
                    // Keyboard usages 1 to 3 report too many keys at once; the held keys stay.
                    rollOver |= usage >= 0x70001 && usage <= 0x70003;
                    Key key = usage >= 0 ? Key.of(usage, f.relative) : null;
                    if (key != null) {
                        now.add(key.code);
                    }
                }
                // On rollover the held keys stay as they were and no event is added for this
                // field.
                if (rollOver) {
                    continue;
                }
                // Releases are added before presses. For example, held {a} and now {b} give
                // (1,a,0) and then (1,b,1).
                for (int code : f.held) {
                    if (!now.contains(code)) {
                        events.add(new Event(1, code, 0));
                    }
                }
                for (int code : now) {
                    if (!f.held.contains(code)) {
                        events.add(new Event(1, code, 1));
                    }
                }
                // now replaces held only after both diffs have run.
                f.held = now;
            } else {
                // Variable fields report every slot on each report, even unchanged ones. Buttons
                // become 1 or 0, while axes keep their signed value.
                for (int j = 0; j < f.count; j++) {
                    int usage = f.usage(j);
                    Key key = usage >= 0 ? Key.of(usage, f.relative) : null;
                    if (key != null) {
                        int value = read(data, length, base + f.bitOffset + j * f.size, f.size, f.logicalMin);
                        events.add(new Event(key.type, key.code, key.type == 1 ? (value != 0 ? 1 : 0) : value));
                    }
                }
            }
        }
        // A sync always ends the batch, even if no field matched.
        events.add(new Event(0, 0, 0));
        if (listener != null) {
            for (Event e : events) {
                listener.onEvent(e.type, e.code, e.value);
            }
        }
    }

    /**
     * Reads size bits from bit position pos, least significant first; bits past the data read as
     * 0. The value is sign-extended when the field's logical minimum is negative.
     */
    private static int read(byte[] data, int length, int pos, int size, int logicalMin) {
        int value = 0;
        // An int holds 32 bits, so longer fields keep only their low 32.
        for (int b = 0; b < size && b < 32; b++) {
            int bit = pos + b;
            // Bits at or past length read as 0, so a short report reads as zeros.
            if (bit / 8 < length && (data[bit / 8] >> (bit % 8) & 1) != 0) {
                value |= 1 << b;
            }
        }
        // For example, size 8 and value 0xFF give -1 when logicalMin is negative.
        if (logicalMin < 0 && size < 32 && (value >> (size - 1) & 1) != 0) {
            value -= 1 << size;
        }
        return value;
    }
}
