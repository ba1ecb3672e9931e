/*
 * Holds the stories of a paged activity feed and the objects its pages resolve. Every add and
 * insert path leads to addStory or insertStory, which store the Story and fire notifyItemInserted
 * with its index. Reading an item within ten of the end asks FeedRequester for the next page. The
 * requester drops that call while a fetch is running or after the last page. Resolved objects from
 * each response are kept per tag, in maps keyed by entry id.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntryList;
import com.elvozo.lists.Entry;
import com.elvozo.lists.ListCallback;
import com.elvozo.requests.GetMyElvozoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedEntries extends BaseEntryList {

  /**
   * Every entry must be a Story; anything else throws ClassCastException here and in the other add
   * paths.
   */
  @Override
  public void onEntryInserted(int index, Entry entry) {
    insertStory(index, (Story) entry);
  }

  @Override
  public boolean addEntry(Entry entry) {
    return addStory((Story) entry);
  }

  @Override
  public void add(int index, Object object) {
    insertStory(index, (Story) object);

  }

  @Override
  public boolean add(Object object) {
    return addStory((Story) object);
  }

  @Override
  public Entry getItem(int position) {
    return getStoryLoadingMore(position);
  }

  @Override
  public Object get(int position) {
    return getStory(position);
  }

  @Override
  public int indexOfId(String id) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public void clear() {
    throw new UnsupportedOperationException();
  }

  private ArrayList<Story> list;
  private FeedRequester requester;
  /**
   * Maps each tag to a map of entry id to entry; a later response replaces an entry with the same
   * id.
   */
  private Map<String, Map<String, Entry>> resolvedObjects;
  /**
   * Makes only the first call to deactivate start a fetch; later calls return at once.
   */
  private boolean firstFetchInvoked;

  private int actualSize;

  /**
   * The activity feed of the template request (its detail level picks incoming or outgoing). Each
   * page's stories reach the list through the listener, which gets every task event together with
   * this list (see FeedRequester).
   */
  public FeedEntries(GetMyElvozoRequest request, ListCallback<?, ?> listener) {
    list = new ArrayList<Story>();
    resolvedObjects = new HashMap<String, Map<String, Entry>>();
    requester = new FeedRequester(request, this, listener);
  }

  @Override
  public void activate() {
    requester.cancelTask();
  }

  @Override
  public synchronized void deactivate() {
    if (requester == null)
      throw new IllegalStateException("paginationRequestListener not set");
    if (firstFetchInvoked)
      return;
    firstFetchInvoked = true;
    requester.requestNextPage();
  }

  /**
   * Notifies with the new last index: with three stories already stored, the added one is reported
   * at index 3.
   */
  public synchronized boolean addStory(Story o) {
    list.add(o);
    notifyItemInserted(list.size() - 1, o);
    return true;
  }

  public synchronized void insertStory(int index, Story o) {
    list.add(index, o);
    notifyItemInserted(index, o);
  }

  public Story getStory(int location) {
    return list.get(location);
  }

  /**
   * Prefetch trigger: with 25 stories, location 15 does not fetch (25 > 25 is false), but location
   * 16 does (26 > 25).
   */
  public Story getStoryLoadingMore(int location) {
    if (location + 10 > size()) {
      release();
    }
    return list.get(location);
  }

  @Override
  public void release() {
    // Skips the request when the list size equals actualSize; otherwise requestNextPage decides
    // whether a page is still due.
    if (list.size() == actualSize)
      return;
    requester.requestNextPage();
  }

  /**
   * Merges seven tagged collections; a null response object or a null collection is skipped.
   */
  public void addResolvedObjects(ResolvedObjects objects) {
    if (objects != null) {
      putResolvedObjects("g", objects.g);
      putResolvedObjects("q", objects.q);
      putResolvedObjects("a", objects.a);
      putResolvedObjects("pj", objects.pj);
      putResolvedObjects("h", objects.h);
      putResolvedObjects("r", objects.r);
      putResolvedObjects("u", objects.u);
    }

  }

  private void putResolvedObjects(String tag, List<? extends Entry> args) {
    if (args != null) {
      Map<String, Entry> map = getResolvedMap(tag);
      for (Entry qa : args) {
        map.put(qa.getId(), qa);
      }
    }
  }

  /**
   * Creates and registers an empty map on first use, so callers always get a live map for the tag.
   */
  public Map<String, Entry> getResolvedMap(String tag) {
    Map<String, Entry> map = resolvedObjects.get(tag);
    if (map == null) {
      map = new HashMap<String, Entry>();
      resolvedObjects.put(tag, map);
    }
    return map;
  }

}
