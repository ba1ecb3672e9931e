package com.elvozo.utils;

import java.util.HashMap;

/**
 * Parses "key:value; key2:value2" (as in a CSS style attribute) into a map; keys and values are
 * trimmed, and parts without a colon are skipped.
 */
public class KeyValueParser {

  public static class KeyValueMap extends HashMap<String, String> {
  }

  public static KeyValueMap parse(String text) {
    KeyValueMap map = new KeyValueMap();
    if (text != null) {
      for (String part : text.split(";")) {
        int colon = part.indexOf(':');
        if (colon > 0) {
          map.put(part.substring(0, colon).trim(), part.substring(colon + 1).trim());
        }
      }
    }
    return map;
  }
}
