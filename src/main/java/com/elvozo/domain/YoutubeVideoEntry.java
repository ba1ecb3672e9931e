package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

/**
 * A YouTube video shown inside an article's text, by its video id.
 */
public class YoutubeVideoEntry extends TextEntry {

    private final String videoId;

    public YoutubeVideoEntry(String videoId) {
        super(videoId, null);
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
