/*
 * Checks that the small static bridge methods spread across the codec, decoder and helper classes
 * each do one plain job: set a field on an InfoHolder, set an option on a MovieResult and hand it
 * back, or wrap a string, list, file, JSON or reflection call. Each test calls the bridges and
 * reads the effect back from the serialized JSON or the return value, so a bridge wired to the
 * wrong field, or one that returns a new object, fails here.
 */
package com.github.ralmelia.spider.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.github.ralmelia.spider.merge.crypto.ListXorDecoder;
import com.github.ralmelia.spider.merge.crypto.ValueXorDecoder;
import com.github.ralmelia.spider.merge.decode.PrefixHexDecoder;
import com.github.ralmelia.spider.merge.decode2.CodecHelper;
import com.github.ralmelia.spider.merge.files.FileNameCodec;
import com.github.ralmelia.spider.merge.hexcodec2.XorCodecN;
import com.github.ralmelia.spider.merge.json.GsonHelper;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;
import com.github.ralmelia.spider.merge.loader.StreamCodec;
import com.github.ralmelia.spider.merge.model.InfoHolder;
import com.github.ralmelia.spider.merge.model.MovieResult;
import com.github.ralmelia.spider.merge.model.TextDecoder;
import com.github.ralmelia.spider.merge.payload.PayloadDecoder;
import com.github.ralmelia.spider.merge.stringcodec.XorCodecR;
import com.github.ralmelia.spider.merge.text.TextXorDecoder;
import com.github.ralmelia.spider.merge.textcodec.XorCodecO;
import com.github.ralmelia.spider.merge.util.JoinHelper;
import com.github.ralmelia.spider.merge.util.ResultChain;
import com.github.ralmelia.spider.merge.vodcodec.XorCodecV;
import com.github.ralmelia.spider.merge.xorcodec.XorCodecI;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Serializes the holder as a one-item result and returns that item's JSON object, so the tests
     * read fields by the vod_* keys the output actually carries.
     */
    private static JSONObject vod(InfoHolder holder) throws Exception {
        return new JSONObject(MovieResult.ofItem(holder)).getJSONArray("list").getJSONObject(0);
    }

    @Test
    public void videoFieldBridgesSetTheirFields() throws Exception {
        // Starts from placeholder values, so each assertion below proves that a bridge overwrote
        // the field rather than that the constructor set it.
        InfoHolder holder = new InfoHolder("id", "old", "old", "old");
        XorCodecO.assignName(holder, "Name");
        // The play URL goes through as one opaque string: the episode name and link joined by $
        // come back unchanged, not split.
        XorCodecR.assignUrl(holder, "Ep1$http://play");
        XorCodecV.assignImage(holder, "http://pic");
        XorCodecN.assignText(holder, "HD");
        PayloadDecoder.storeValue(holder, "Plot");
        JSONObject json = vod(holder);
        assertEquals("Name", json.getString("vod_name"));
        assertEquals("Ep1$http://play", json.getString("vod_play_url"));
        assertEquals("http://pic", json.getString("vod_pic"));
        assertEquals("HD", json.getString("vod_remarks"));
        assertEquals("Plot", json.getString("vod_content"));

        // A second bridge that writes remarks replaces the earlier HD, so the last write wins.
        ListXorDecoder.applyText(holder, "4K");
        assertEquals("4K", vod(holder).getString("vod_remarks"));
    }

    @Test
    public void resultBridgesActOnTheResult() throws Exception {
        // toMovie returns the result as a JSON string with the holder as the first list entry.
        String item = CodecHelper.toMovie(new InfoHolder("id", "n", "p", "r"));
        assertEquals("id", new JSONObject(item).getJSONArray("list").getJSONObject(0).getString("vod_id"));

        // assertSame on each bridge shows that it changes the result in place and returns the same
        // object rather than a copy.
        MovieResult res = new MovieResult();
        assertSame(res, StreamCodec.enableJxOf(res));
        assertSame(res, ValueXorDecoder.asMovie(res));
        assertSame(res, ResultChain.applyUrl(res, "http://play"));
        // Reading the fields back through describe checks that all three changes landed on the one
        // shared result; a fresh result reports parse and jx as 0, as MovieResultTest shows.
        JSONObject json = new JSONObject(XorCodecR.describe(res));
        assertEquals(1, json.getInt("jx"));
        assertEquals(1, json.getInt("parse"));
        assertEquals("http://play", json.getString("url"));
    }

    @Test
    public void textAndListBridges() {
        // Each line pins one bridge to its plain effect on a small input, including the false case
        // where there is one.
        assertEquals("a,b", JoinHelper.join(",", Arrays.asList("a", "b")));
        assertTrue(XorCodecI.containsText("abc", "b"));
        assertFalse(XorCodecI.containsText("abc", "d"));
        assertTrue(PrefixHexDecoder.hasPrefix("http://x", "http"));
        assertFalse(PrefixHexDecoder.hasPrefix("ftp://x", "http"));
        assertTrue(ReflectionUtil.safeEquals("a", "a"));
        // A null second argument gives false instead of throwing.
        assertFalse(ReflectionUtil.safeEquals("a", null));
        // Both the leading spaces and the trailing newline are removed.
        assertEquals("x", XorCodecV.trimText("  x \n"));
        assertEquals("head", TextXorDecoder.toText(new StringBuilder("head")));
        StringBuilder builder = TextDecoder.buildResult("head");
        // appendTo returns the builder it was given, so appends chain onto one string: head, then
        // tail, gives headtail.
        assertSame(builder, ResultChain.appendTo(builder, "tail"));
        assertEquals("headtail", builder.toString());
        List<?> list = ListXorDecoder.toList(new String[] {"a", "b"});
        assertEquals(Arrays.asList("a", "b"), list);
        // Only the last path segment comes back, without its directory.
        assertEquals("x.json", FileNameCodec.nameOf(new File("/tmp/dir/x.json")));
        // Passing the TypeToken's Type makes Gson build Integer elements; read without it, Gson
        // would produce Double values and the equality would fail.
        Object parsed = GsonHelper.fromJson(new Gson(), "[1,2]", new TypeToken<List<Integer>>() {}.getType());
        assertEquals(Arrays.asList(1, 2), parsed);
    }

    @Test
    public void payloadTransformIsItsOwnInverse() {
        // The ü checks that chars outside ASCII survive the round trip.
        String text = "any text, with ümlauts";
        String sealed = PayloadDecoder.transform("k3y", text);
        // The sealed text differs from the input but keeps its length, and a second pass with the
        // same key restores it.
        assertNotEquals(text, sealed);
        assertEquals(text.length(), sealed.length());
        assertEquals(text, PayloadDecoder.transform("k3y", sealed));
    }

    @Test
    public void decodesASliceOfAnXorTable() {
        String plain = "..slice";
        // Builds the table by XORing each char of plain with the key, so decoding with the same
        // key must give plain back.
        short[] table = new short[plain.length()];
        for (int i = 0; i < table.length; i++) {
            table[i] = (short) (plain.charAt(i) ^ 0x0C3E);
        }
        // The arguments 2 and 5 select five entries starting at index 2, which skips the two dots
        // of ..slice and yields slice.
        assertEquals("slice", PrefixHexDecoder.decodeShorts(table, 2, 5, 0x0C3E));
    }

    @Test
    public void forNameLoadsOrThrows() throws Exception {
        // forName returns the very Class object that is already loaded, not merely an equal one.
        assertSame(MovieResult.class, ReflectionUtil.forName("com.github.ralmelia.spider.merge.model.MovieResult"));
        try {
            ReflectionUtil.forName("com.github.ralmelia.spider.merge.Missing");
            // fail() is reached only if a missing class name returns instead of throwing
            // ClassNotFoundException.
            fail();
        } catch (ClassNotFoundException expected) {
        }
    }
}
