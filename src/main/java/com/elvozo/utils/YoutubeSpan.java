package com.elvozo.utils;

/**
 * A YouTube link found in a text: the video id and where the link stands.
 */
public class YoutubeSpan {

  private final String videoId;
  private final int start;
  private final int end;

  public YoutubeSpan(String videoId, int start, int end) {
    this.videoId = videoId;
    this.start = start;
    this.end = end;
  }

  public String getVideoId() {
    return videoId;
  }

  public int getStart() {
    return start;
  }

  public int getEnd() {
    return end;
  }
}
