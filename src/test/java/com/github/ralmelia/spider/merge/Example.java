/*
 * Command-line demo that parses a JSON file, named by the first argument, into history entries,
 * turns each entry into a video through decodeInfo and prints them together as one result list.
 */
package com.github.ralmelia.spider.merge;

import com.github.ralmelia.spider.merge.history.HistoryItem;
import com.github.ralmelia.spider.merge.model.InfoHolder;
import com.github.ralmelia.spider.merge.model.MovieResult;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a history list from the JSON file named by the first argument and prints it as a result.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Reads the whole file into memory as UTF-8; with no argument, args[0] throws
        // ArrayIndexOutOfBoundsException.
        String json = new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8");
        List<InfoHolder> videos = new ArrayList<>();
        for (HistoryItem item : HistoryItem.parseList(json)) {
            videos.add(item.decodeInfo());
        }
        System.out.println(MovieResult.ofList(videos));
    }
}
