package com.elvozo.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * YouTube link helpers.
 */
public final class YoutubeUtilsKt {

  private static final Pattern VIDEO_ID = Pattern.compile(
      "^(?:https?://)?(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/)|youtu\\.be/)([A-Za-z0-9_-]{11})");

  private YoutubeUtilsKt() {
  }

  /**
   * The video id of a youtube.com or youtu.be link, or null for other links.
   */
  public static String extractIdFromUrl(String url) {
    if (url == null) {
      return null;
    }
    Matcher m = VIDEO_ID.matcher(url);
    return m.find() ? m.group(1) : null;
  }
}
