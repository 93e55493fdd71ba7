/*
 * Models one history record that Gson fills from the JSON keys cat, date, key and title, and turns
 * it into an InfoHolder. parseList reads a JSON array into a list through a TypeToken subclass.
 * Each field is read through a static accessor that returns it only while an external numeric
 * check holds, and returns null otherwise. decodeInfo joins two decoded slices of a shared
 * constant table with the key, title and date read through those accessors.
 */
package com.github.ralmelia.spider.merge.history;

import com.github.ralmelia.spider.merge.strings3.XorStringDecoder;
import com.github.ralmelia.spider.merge.json.GsonHelper;
import com.github.ralmelia.spider.merge.decode.PrefixHexDecoder;
import com.github.ralmelia.spider.merge.strings.StringXorDecoder;
import com.github.ralmelia.spider.merge.text.TextXorDecoder;
import com.github.ralmelia.spider.merge.model.InfoHolder;
import com.github.ralmelia.spider.merge.model.TextDecoder;
import com.github.ralmelia.spider.merge.util.ResultChain;
import com.github.ralmelia.spider.merge.util.JoinHelper;
import com.github.ralmelia.spider.merge.xorcodec.XorCodecI;
import com.github.ralmelia.spider.merge.bytecodec.XorCodecP;
import com.github.ralmelia.spider.merge.vodcodec.XorCodecV2;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class HistoryItem {

    @SerializedName("cat")
    private String category;
    @SerializedName("date")
    private String date;
    @SerializedName("key")
    private String key;
    @SerializedName("title")
    private String title;

    /**
     * Shared encoded data with 114 entries, read only through encodedTable; decodeInfo splits it
     * at offset 30, and 30 plus 84 spans the whole array.
     */
    private static final short[] table = {
            2132, 2120, 2120, 2124, 2127, 2054, 2067, 2067, 2123, 2123, 2123, 2066,
            2141, 2128, 2133, 2117, 2121, 2130, 2136, 2126, 2133, 2122, 2137, 2066,
            2143, 2131, 2129, 2067, 2127, 2067, 3190, 3178, 3178, 3182, 3181, 3108,
            3121, 3121, 3182, 3191, 3197, 3113, 3120, 3115, 3110, 3197, 3194, 3184,
            3120, 3197, 3185, 3187, 3120, 3197, 3184, 3121, 3184, 3185, 3177, 3199,
            3178, 3195, 3180, 3121, 3177, 3195, 3196, 3191, 3187, 3121, 3196, 3191,
            3193, 3121, 3184, 3137, 3176, 3116, 3118, 3195, 3195, 3116, 3117, 3114,
            3117, 3196, 3116, 3192, 3197, 3196, 3114, 3111, 3197, 3192, 3196, 3199,
            3194, 3112, 3117, 3199, 3110, 3118, 3118, 3111, 3112, 3195, 3117, 3114,
            3111, 3192, 3120, 3188, 3182, 3193
    };

    /**
     * Gson uses this no-arg constructor for each parsed item, so the check runs once per record;
     * Double.valueOf throws NumberFormatException if the decoded text is not numeric.
     */
    public HistoryItem() {
        // 混淆用的守卫条件
        if (ReflectionUtil.mask() <= 0) {
            Double value = Double.valueOf(JoinHelper.decode("MNmrqs1cvgbHvX1ME"));
            System.out.println(value);
        }
    }

    @SuppressWarnings("unchecked")
    public static List<HistoryItem> parseList(String json) {
        // A new Gson is built on every call, and the list type comes from typeOf applied to a
        // ListTypeToken, which tells Gson the element type.
        return (List<HistoryItem>) GsonHelper.fromJson(new Gson(), json, typeOf(new ListTypeToken()));
    }

    public String getCategory() {
        return categoryOf(this);
    }

    public String getTitle() {
        return titleOf(this);
    }

    // 以下访问方法仅在守卫条件成立时返回字段，否则返回 null
    public static String dateOf(Object self) {
        // When the check passes, the argument must be a HistoryItem or the cast throws
        // ClassCastException; keyOf, titleOf and categoryOf follow the same rule.
        if (StringXorDecoder.code() >= 0) {
            return ((HistoryItem) self).date;
        }
        return null;
    }

    public static String keyOf(Object self) {
        if (XorStringDecoder.getMask() > 0) {
            return ((HistoryItem) self).key;
        }
        return null;
    }

    public static String titleOf(Object self) {
        if (JoinHelper.computeKey() > 0) {
            return ((HistoryItem) self).title;
        }
        return null;
    }

    public static String categoryOf(Object self) {
        if (XorCodecV2.mask() < 0) {
            return ((HistoryItem) self).category;
        }
        return null;
    }

    public static Type typeOf(Object holder) {
        // When the check passes, holder must be a TypeToken; the ListTypeToken from parseList
        // yields List<HistoryItem>.
        if (XorStringDecoder.getMask() >= 0) {
            return ((TypeToken<?>) holder).getType();
        }
        return null;
    }

    public static short[] encodedTable() {
        // Returns null when the check fails, so callers receive either the shared array or null.
        if (XorCodecI.mask() < 0) {
            return table;
        }
        return null;
    }

    public InfoHolder decodeInfo() {
        short[] table = encodedTable();
        // 表的前 30 项解码为前缀，再拼接 key
        String head = XorCodecP.decodeChars(table, 0, 30, 2108);
        // The key is appended after the decoded prefix, so joined holds the prefix followed by the
        // key.
        StringBuilder chain = TextDecoder.buildResult(head);
        String key = keyOf(this);
        ResultChain.appendTo(chain, key);
        String joined = TextXorDecoder.toText(chain);

        // title and date are null when their accessors' checks fail, and InfoHolder receives them
        // as returned.
        String title = titleOf(this);
        String date = dateOf(this);

        // The table is fetched again; the second slice starts at entry 30, right after the prefix
        // slice.
        table = encodedTable();
        String extra = PrefixHexDecoder.decodeShorts(table, 30, 84, 3102);

        // Arguments go in the order joined text, title, decoded extra, date.
        return new InfoHolder(joined, title, extra, date);
    }

    /**
     * The subclass keeps the generic type List<HistoryItem> available at runtime for Gson.
     */
    static class ListTypeToken extends TypeToken<List<HistoryItem>> {
    }

}
