package com.elvozo.app;

import com.elvozo.domain.GridLayout;
import com.elvozo.domain.LocationDistanceEntry;
import com.elvozo.domain.Site;
import com.elvozo.domain.Sort;
import com.elvozo.domain.SpaceFilterType;
import com.elvozo.domain.SpaceSorting;
import com.elvozo.domain.Topic2;
import com.elvozo.domain.Topic3;
import com.elvozo.domain.Topic5;
import com.elvozo.domain.TopicTree;
import com.elvozo.lists.EntryList;
import com.elvozo.requests.GetMetadataResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The catalogue settings the screens read from the server metadata (sites, topics, sortings, what
 * is enabled), and the layouts spaces are shown in. invalidateCache is called whenever new metadata
 * arrives.
 */
public class SpaceCatalog {

    public static GridLayout grid2 = new GridLayout("grid2", "grid2", 2);

    private GetMetadataResponse metadata;

    public SpaceCatalog() {
    }

    public synchronized void invalidateCache() {
        metadata = null;
    }

    /**
     * The metadata the values are read from, looked up again after invalidateCache.
     */
    protected synchronized GetMetadataResponse metadata() {
        if (metadata == null) {
            metadata = BaseElvozoApplication.getInstance2().getAppConfig().getMetadata();
        }
        return metadata;
    }

    /**
     * Shopping shows only when the metadata says to show the cart.
     */
    public boolean isShoppingEnabled() {
        GetMetadataResponse m = metadata();
        return m != null && Boolean.TRUE.equals(m.ShowCart);
    }

    /**
     * AR (view in my room) is on unless the metadata's sketch settings turn it off.
     */
    public boolean isArEnabled() {
        GetMetadataResponse m = metadata();
        return m == null || m.SketchSettings == null || m.SketchSettings.ViewInRoomEnabled;
    }

    public boolean isTablet() {
        return BaseElvozoApplication.getInstance2().isDebugBuild();
    }

    private TopicTree topicTree;

    /**
     * Every topic the metadata lists, by id; built again after invalidateCache.
     */
    public synchronized TopicTree getTopicTree() {
        if (topicTree == null || metadata == null) {
            GetMetadataResponse m = metadata();
            // Every topic is in the tree before any children are looked up (a topic finds its
            // children through this tree).
            topicTree = new TopicTree();
            List<Topic3> all = new ArrayList<Topic3>();
            for (List<Topic3> topics : Arrays.asList(m.PhotoCategoryTopics, m.ProductCategoryTopics, m.StyleTopics, m.MetroAreas, m.ProfessionalTypeTopics, m.QuestionViews)) {
                if (topics != null) {
                    all.addAll(topics);
                }
            }
            for (Topic3 topic : all) {
                topicTree.addTopic(topic);
            }
            for (Topic3 topic : all) {
                topicTree.loadChildren(topic);
            }
        }
        return topicTree;
    }

    /**
     * The root photo category, where photo browsing starts.
     */
    public Topic3 getTopic() {
        return getTopicTree().getTopic(metadata().PhotosRootCategory);
    }

    public EntryList<Topic3> getMetroAreas() {
        return new EntryList<Topic3>(metadata().MetroAreas);
    }

    public EntryList<Site> getSites() {
        return metadata().AvailableSites != null ? metadata().AvailableSites : new EntryList<Site>();
    }

    public EntryList<Topic2> getQuestionTopics() {
        return new EntryList<Topic2>(metadata().QuestionTopics);
    }

    public EntryList<Topic3> getQuestionFilters() {
        return new EntryList<Topic3>(metadata().QuestionViews);
    }

    public EntryList<Topic5> getDiscussionTopics() {
        return new EntryList<Topic5>(metadata().BrowseQuestionTopics);
    }

    public EntryList<Topic3> getProfessionalTopics() {
        return metadata().ProfessionalTypeTopics != null ? metadata().ProfessionalTypeTopics : new EntryList<Topic3>();
    }

    public EntryList<Sort> getProfessionalSorts() {
        return new EntryList<Sort>(metadata().ProfessionalSortValues);
    }

    public EntryList<Sort> getDiscussionSorts() {
        return new EntryList<Sort>();
    }

    /**
     * Sort orders of the photo browse: popular first (the default), then best match.
     */
    public EntryList<SpaceSorting> getPhotoSortings() {
        return sortings(SpaceFilterType.ByPopularToday, SpaceFilterType.ByPopularToday, SpaceFilterType.Search);
    }

    /**
     * Sort orders while searching: best match first (the default).
     */
    public EntryList<SpaceSorting> getQuerySortings() {
        return sortings(SpaceFilterType.Search, SpaceFilterType.Search, SpaceFilterType.ByPopularToday);
    }

    public EntryList<SpaceSorting> getProductSortings() {
        return sortings(SpaceFilterType.ByPopularToday, SpaceFilterType.ByPopularToday, SpaceFilterType.Search);
    }

    private static EntryList<SpaceSorting> sortings(SpaceFilterType defaultType, SpaceFilterType... types) {
        EntryList<SpaceSorting> list = new EntryList<SpaceSorting>();
        for (SpaceFilterType type : types) {
            list.addEntry(new SpaceSorting(type.getId(), type, type == defaultType));
        }
        return list;
    }

    /**
     * The search radius a location filter starts with, in miles.
     */
    public LocationDistanceEntry getDefaultDistance() {
        return new LocationDistanceEntry("25", "25", 25);
    }
}
