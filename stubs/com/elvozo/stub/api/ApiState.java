/*
 * Stand-in for the API server's data and logic (see ApiStubServer): the data lives in memory, seeded
 * from seed.json, and each answer is computed from the request's parameters and that data. Only
 * the calls the app's jobs send are answered; any other method gets Ack=Error "API.1".
 */
package com.elvozo.stub.api;

import com.elvozo.v3d.loaders.dto.ObjectExportDTO;
import com.elvozo.v3d.loaders.dto.ObjectGroupDTO;
import com.elvozo.v3d.loaders.dto.ObjectIndexDTO;
import com.elvozo.v3d.loaders.dto.ObjectMaterialDTO;
import com.elvozo.v3d.loaders.dto.ObjectMaterialListDTO;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.serializers.DefaultArraySerializers;
import com.esotericsoftware.kryo.serializers.FieldSerializer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ApiState {

    static final List<String> GRAPHQL_QUERIES = Arrays.asList("getDetailedSpecsByProductId", "getSearchSuggestions",
            "getActiveMobileTests");

    private final JsonObject seed;
    private final Map<String, JsonObject> carts = new HashMap<String, JsonObject>();
    private final Map<String, JsonObject> sketches = new LinkedHashMap<String, JsonObject>();
    private final List<String> analyticsBatches = new ArrayList<String>();
    private final Map<String, Long> notificationsSeen = new HashMap<String, Long>();
    private int nextId = 1;

    public ApiState() {
        seed = new JsonParser().parse(readSeed()).getAsJsonObject();
        for (JsonElement s : arr("sketches")) {
            sketches.put(str(s.getAsJsonObject(), "SketchId"), s.getAsJsonObject());
        }
    }

    private static String readSeed() {
        try {
            InputStream in = ApiState.class.getResourceAsStream("seed.json");
            if (in != null) {
                return new String(ApiStubServer.readAll(in), StandardCharsets.UTF_8);
            }
            File file = new File("stubs/com/elvozo/stub/api/seed.json");
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    // ---------------------------------------------------------------- what the tests may look at

    /** Analytics batches received (postMobileLog), newest last. */
    public synchronized List<String> analyticsBatches() {
        return new ArrayList<String>(analyticsBatches);
    }

    byte[] file(String name) {
        JsonObject files = seed.getAsJsonObject("files");
        return files != null && files.has(name) ? files.get(name).getAsString().getBytes(StandardCharsets.UTF_8) : null;
    }

    /** Makes the seed's links that start with "/" absolute on the given server (https://host:port). */
    synchronized void resolveLinks(String baseUrl) {
        resolveLinks(seed, baseUrl);
    }

    private static void resolveLinks(JsonElement e, String baseUrl) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                resolveLinks(item, baseUrl);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement v = field.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/")) {
                    field.setValue(new JsonPrimitive(baseUrl + v.getAsString()));
                } else {
                    resolveLinks(v, baseUrl);
                }
            }
        }
    }

    /**
     * The image for an image path ("/simgs/k1001_4.jpg": one image per key whatever the size asked;
     * "/tiles/2001.jpg"), from images/ beside this file, or null.
     */
    byte[] image(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int end = name.indexOf('.') < 0 ? name.length() : name.indexOf('.');
        String key = name.substring(0, end);
        if (path.startsWith("/simgs/") && key.lastIndexOf('_') > 0) {
            key = key.substring(0, key.lastIndexOf('_'));
        }
        try {
            InputStream in = ApiState.class.getResourceAsStream("images/" + key + ".png");
            if (in != null) {
                return ApiStubServer.readAll(in);
            }
            File file = new File("stubs/com/elvozo/stub/api/images/" + key + ".png");
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A product's model file ("<id>/<quality>", the names the app caches it under) in the app's
     * model format, the Kryo export ObjLoader reads: a box the size of the asset's bounding box (cm;
     * [minX,maxX,minY,maxY,minZ,maxZ]), one group named after the product holding one part, whose
     * material is the one the asset's SKU map names. Null when the product has no asset.
     */
    synchronized byte[] model(String name) {
        String id = name.replaceFirst("/.*$", "");
        JsonObject assets = seed.getAsJsonObject("assets");
        if (assets == null || !assets.has(id)) {
            return null;
        }
        JsonObject asset = assets.getAsJsonObject(id);
        JsonArray bounds = asset.getAsJsonArray("BoundingBox");
        Float[] vertices = new Float[24];
        for (int i = 0; i < 8; i++) {
            for (int axis = 0; axis < 3; axis++) {
                vertices[i * 3 + axis] = bounds.get(axis * 2 + ((i >> axis) & 1)).getAsFloat();
            }
        }
        Float[] normals = new Float[18];
        int[] corners = new int[36];
        int[] faceNormals = new int[36];
        int[] texCorners = new int[36];
        int k = 0;
        for (int axis = 0; axis < 3; axis++) {
            for (int side = 0; side < 2; side++) {
                int face = axis * 2 + side;
                for (int c = 0; c < 3; c++) {
                    normals[face * 3 + c] = c != axis ? 0f : side == 0 ? -1f : 1f;
                }
                // the next two axes (u, w) turn counter-clockwise around this one, seen from its + side
                int base = side << axis;
                int u = 1 << ((axis + 1) % 3);
                int w = 1 << ((axis + 2) % 3);
                int[] quad = side == 1 ? new int[] {base, base | u, base | u | w, base | w}
                        : new int[] {base, base | w, base | u | w, base | u};
                for (int c : new int[] {0, 1, 2, 0, 2, 3}) {
                    corners[k] = quad[c];
                    faceNormals[k] = face;
                    texCorners[k] = c;
                    k++;
                }
            }
        }
        String material = "default";
        int colour = 0xff808080;
        JsonObject materials = asset.getAsJsonObject("Materials");
        if (materials != null) {
            for (JsonElement sku : materials.getAsJsonObject("MetaData").getAsJsonArray("SKUs")) {
                for (Map.Entry<String, JsonElement> e : sku.getAsJsonObject().entrySet()) {
                    JsonObject item = materials.getAsJsonObject("MaterialsData").getAsJsonObject(e.getValue().getAsString());
                    if (item != null) {
                        material = e.getKey();
                        JsonArray rgba = item.getAsJsonArray("Albedo_Color");
                        colour = rgba == null ? colour : rgba.get(3).getAsInt() << 24 | rgba.get(0).getAsInt() << 16
                                | rgba.get(1).getAsInt() << 8 | rgba.get(2).getAsInt();
                    }
                }
            }
        }
        JsonObject space = find("spaces", id);
        ObjectGroupDTO product = new ObjectGroupDTO(space != null ? str(space, "Title") : id);
        ObjectGroupDTO part = new ObjectGroupDTO("Body");
        product.mChildren.add(part);
        ObjectIndexDTO index = new ObjectIndexDTO();
        index.mTargetObj = part;
        index.mVertexIndices = corners;
        index.mNormalIndices = faceNormals;
        index.mTexCoordIndices = texCorners;
        index.mColorIndices = new int[0];
        index.mMaterialName = material;
        ObjectMaterialDTO look = new ObjectMaterialDTO();
        look.name = material;
        look.diffuseColor = colour;
        ObjectExportDTO export = new ObjectExportDTO();
        export.mRootGroupName = product.mName;
        export.mVertices = vertices;
        export.mNormals = normals;
        export.mTexCoords = new Float[] {0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f};
        export.mObjIndices = new ObjectIndexDTO[] {index};
        export.mGroups = new HashMap<String, ObjectGroupDTO>();
        export.mGroups.put(product.mName, product);
        export.mGroups.put(part.mName, part);
        export.mMaterial = new ObjectMaterialListDTO();
        export.mMaterial.mMaterials.add(look);
        Kryo kryo = new Kryo();
        kryo.addDefaultSerializer(Float[].class, new DefaultArraySerializers.ObjectArraySerializer(kryo, Float[].class));
        Output out = new Output(4096, -1);
        kryo.writeObject(out, export, new FieldSerializer<ObjectExportDTO>(kryo, ObjectExportDTO.class));
        return out.toBytes();
    }

    // ---------------------------------------------------------------- classic API

    synchronized String classic(String method, Map<String, List<String>> p, String user) {
        JsonObject a;
        if (method == null) {
            return error("API.1", "No method").toString();
        }
        switch (method) {
            case "getMetaData": a = metaData(); break;
            case "getSpaces": a = spaces(p); break;
            case "getSpace": a = space(p); break;
            case "getVideo": a = video(p); break;
            case "getGalleries": a = galleries(p); break;
            case "getCart": a = cart(user, p); break;
            case "updateCart": a = updateCart(user, p); break;
            case "getMessage": a = byId("messages", ApiStubServer.first(p, "messageId"), "Message"); break;
            case "getNewsletter": a = byId("newsletters", ApiStubServer.first(p, "id"), "Newsletter"); break;
            case "getQuestion": a = byId("questions", ApiStubServer.first(p, "id"), "Question"); break;
            case "getMyElvozo": a = myElvozo(user, p); break;
            case "getHomeFeed": a = homeFeed(p); break;
            case "getNotifications": a = notifications(user, p); break;
            case "updateNotificationsViewedStatus": a = notificationsViewed(user); break;
            case "getActiveMobileTests": a = activeTests(p.containsKey("overrides")
                    ? new JsonParser().parse(ApiStubServer.first(p, "overrides")).getAsJsonObject() : null); break;
            case "addToGallery": a = addToGallery(user, p); break;
            case "postMobileLog": a = postMobileLog(p); break;
            case "getSketch": a = getSketch(p); break;
            case "setSketch": a = setSketch(user, p); break;
            case "getAssetBinaries": a = byKey("assets", ApiStubServer.first(p, "productId"), "getAssetBinaries"); break;
            case "getTileBinaries": a = byKey("tiles", ApiStubServer.first(p, "productId"), "getTileBinaries"); break;
            case "getTileTotalPrice": a = tileTotalPrice(p); break;
            case "getDesignMetaData": a = designMetaData(); break;
            case "getStickers": a = stickers(p); break;
            case "getAwaitingLiveDesignSessions": a = liveDesignSessions(); break;
            case "getUrlDescriptor": a = urlDescriptor(ApiStubServer.first(p, "url")); break;
            default: a = error("API.1", "Unknown method " + method);
        }
        return a.toString();
    }

    private JsonObject metaData() {
        JsonObject a = ok();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("metadata").entrySet()) {
            a.add(e.getKey(), e.getValue().deepCopy());
        }
        return a;
    }

    /**
     * Spaces of one source (gallery, project, search, related, a pro, or all by popularity), narrowed
     * by category, styles and facets, one page of them, with their total and the facet counts.
     */
    private JsonObject spaces(Map<String, List<String>> p) {
        String fl = ApiStubServer.first(p, "fl");
        List<JsonObject> source = new ArrayList<JsonObject>();
        JsonObject a = ok();
        if ("ByGallery".equals(fl)) {
            JsonObject gallery = find("galleries", ApiStubServer.first(p, "gid"));
            if (gallery == null) {
                return error("GetSpaces.2", "No such gallery");
            }
            for (JsonElement id : gallery.getAsJsonArray("SpaceIds")) {
                JsonObject s = find("spaces", id.getAsString());
                if (s != null) {
                    source.add(s);
                }
            }
            a.add("Gallery", publicCopy(gallery));
            a.addProperty("Description", str(gallery, "Description") == null ? "" : str(gallery, "Description"));
            JsonArray similar = new JsonArray();
            for (JsonElement g : arr("galleries")) {
                JsonObject other = g.getAsJsonObject();
                if (!str(other, "Id").equals(str(gallery, "Id")) && eq(str(other, "TopicId"), str(gallery, "TopicId"))) {
                    similar.add(publicCopy(other));
                }
            }
            a.add("SimilarGalleries", similar);
            a.addProperty("SimilarGalleryTotalCount", similar.size());
            if ("Yes".equals(ApiStubServer.first(p, "getSketches"))) {
                JsonArray list = new JsonArray();
                for (JsonObject sketch : sketches.values()) {
                    if (eq(str(sketch, "GalleryId"), str(gallery, "Id"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("SpaceId", str(sketch, "SpaceId"));
                        item.addProperty("SketchId", str(sketch, "SketchId"));
                        list.add(item);
                    }
                }
                a.add("Sketches", list);
            }
        } else if ("ByProject".equals(fl)) {
            JsonObject project = find("projects", ApiStubServer.first(p, "project"));
            if (project == null) {
                return error("GetSpaces.3", "No such project");
            }
            for (JsonElement s : arr("spaces")) {
                if (eq(str(s.getAsJsonObject(), "ProjectId"), str(project, "Id"))) {
                    source.add(s.getAsJsonObject());
                }
            }
            a.add("Project", publicCopy(project));
            a.add("User", publicCopy(find("users", "UserName", str(project, "UserName"))));
        } else {
            String query = ApiStubServer.first(p, "query");
            String house = ApiStubServer.first(p, "house");
            JsonObject related = "RelatedSpaces".equals(fl) ? find("spaces", house) : null;
            String prof = ApiStubServer.first(p, "prof");
            for (JsonElement e : arr("spaces")) {
                JsonObject s = e.getAsJsonObject();
                if ("Search".equals(fl) && !matches(s, query)) {
                    continue;
                }
                if (related != null && (str(s, "Id").equals(house) || !eq(str(s, "CategoryTopicId"), str(related, "CategoryTopicId")))) {
                    continue;
                }
                if (prof != null && !prof.equals(str(s, "CreatedBy"))) {
                    continue;
                }
                source.add(s);
            }
            source.sort(new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject x, JsonObject y) {
                    return Integer.compare(num(y, "Likes"), num(x, "Likes"));
                }
            });
        }
        List<JsonObject> filtered = new ArrayList<JsonObject>();
        String category = ApiStubServer.first(p, "categoryTopicId");
        List<String> styles = p.get("styleTopicId[]");
        Map<String, Facet> facetFilters = facetFilters(p);
        for (JsonObject s : source) {
            if (category != null && !isInTopic(s, category)) {
                continue;
            }
            if (styles != null && !styles.contains(str(s, "StyleTopicId"))) {
                continue;
            }
            boolean keep = true;
            for (Facet f : facetFilters.values()) {
                keep &= f.accepts(facetValue(s, f.key));
            }
            if (keep) {
                filtered.add(s);
            }
        }
        a.add("Items", page(filtered, p));
        a.addProperty("TotalItemCount", filtered.size());
        if ("Yes".equals(ApiStubServer.first(p, "getFacets"))) {
            a.add("FacetResults", facetResults(filtered, facetFilters, ApiStubServer.first(p, "query"), styles));
        }
        return a;
    }

    /** One selected facet: a set of values or a from-to range. */
    private static class Facet {
        String key;
        Set<String> values = new HashSet<String>();
        Double from;
        Double to;

        boolean accepts(String value) {
            if (from != null || to != null) {
                try {
                    double v = Double.parseDouble(value);
                    return (from == null || v >= from) && (to == null || v <= to);
                } catch (RuntimeException e) {
                    return false;
                }
            }
            return values.isEmpty() || values.contains(value);
        }
    }

    private static Map<String, Facet> facetFilters(Map<String, List<String>> p) {
        Map<String, Facet> facets = new LinkedHashMap<String, Facet>();
        for (int i = 1; p.containsKey("facetKey" + i); i++) {
            Facet f = new Facet();
            f.key = ApiStubServer.first(p, "facetKey" + i).replaceFirst("^facet_", "");
            if (p.get("facetValue" + i + "[]") != null) {
                f.values.addAll(p.get("facetValue" + i + "[]"));
            }
            String from = ApiStubServer.first(p, "facetValueFrom" + i);
            String to = ApiStubServer.first(p, "facetValueTo" + i);
            f.from = from == null || from.isEmpty() ? null : Double.valueOf(from);
            f.to = to == null || to.isEmpty() ? null : Double.valueOf(to);
            facets.put(f.key, f);
        }
        return facets;
    }

    private static String facetValue(JsonObject space, String key) {
        JsonObject facets = space.getAsJsonObject("Facets");
        return facets != null && facets.has(key) ? facets.get(key).getAsString() : null;
    }

    /**
     * The search facet, the style facet ("4": the styles of the results with their counts, and the
     * styles asked for), then for each facet the seed defines its values with their counts among
     * the results.
     */
    private JsonArray facetResults(List<JsonObject> results, Map<String, Facet> selected, String query, List<String> styles) {
        JsonArray list = new JsonArray();
        // the search facet ("0") carries the query the results were searched with
        JsonObject search = new JsonObject();
        search.addProperty("Id", "0");
        search.addProperty("Name", "Search");
        if (query != null) {
            JsonArray ids = new JsonArray();
            ids.add(query);
            search.add("SelectedFacetValueIds", ids);
        }
        list.add(search);
        Map<String, Integer> styleCounts = new LinkedHashMap<String, Integer>();
        for (JsonObject s : results) {
            String style = str(s, "StyleTopicId");
            if (style != null) {
                styleCounts.put(style, styleCounts.containsKey(style) ? styleCounts.get(style) + 1 : 1);
            }
        }
        JsonObject style = new JsonObject();
        style.addProperty("Id", "4");
        style.addProperty("Name", "Style");
        JsonArray styleValues = new JsonArray();
        for (JsonElement e : seed.getAsJsonObject("metadata").getAsJsonArray("StyleTopics")) {
            String id = str(e.getAsJsonObject(), "Id");
            if (styleCounts.containsKey(id)) {
                JsonObject v = new JsonObject();
                v.addProperty("Id", id);
                v.addProperty("Name", str(e.getAsJsonObject(), "Name"));
                v.addProperty("Value", id);
                v.addProperty("Count", String.valueOf(styleCounts.get(id)));
                styleValues.add(v);
            }
        }
        style.add("FacetValues", styleValues);
        JsonArray selectedStyles = new JsonArray();
        if (styles != null) {
            for (String id : styles) {
                selectedStyles.add(id);
            }
        }
        style.add("SelectedFacetValueIds", selectedStyles);
        list.add(style);
        for (JsonElement e : arr("facets")) {
            JsonObject def = e.getAsJsonObject();
            String id = str(def, "Id");
            Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
            for (JsonObject s : results) {
                String v = facetValue(s, id);
                if (v != null) {
                    counts.put(v, counts.containsKey(v) ? counts.get(v) + 1 : 1);
                }
            }
            JsonObject facet = def.deepCopy();
            JsonArray values = new JsonArray();
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("Id", c.getKey());
                v.addProperty("Name", c.getKey());
                v.addProperty("Value", c.getKey());
                v.addProperty("Count", String.valueOf(c.getValue()));
                values.add(v);
            }
            facet.add("FacetValues", values);
            JsonArray sel = new JsonArray();
            if (selected.containsKey(id)) {
                for (String v : selected.get(id).values) {
                    sel.add(v);
                }
            }
            facet.add("SelectedFacetValueIds", sel);
            list.add(facet);
        }
        return list;
    }

    private boolean isInTopic(JsonObject space, String topicId) {
        String t = str(space, "CategoryTopicId");
        while (t != null) {
            if (t.equals(topicId)) {
                return true;
            }
            t = parentTopic(t);
        }
        return false;
    }

    private String parentTopic(String id) {
        List<JsonElement> topics = new ArrayList<JsonElement>();
        for (String list : Arrays.asList("PhotoCategoryTopics", "ProductCategoryTopics")) {
            for (JsonElement e : seed.getAsJsonObject("metadata").getAsJsonArray(list)) {
                topics.add(e);
            }
        }
        for (JsonElement e : topics) {
            JsonArray children = e.getAsJsonObject().getAsJsonArray("ChildrenIds");
            if (children != null && children.contains(new JsonPrimitive(id))) {
                return str(e.getAsJsonObject(), "Id");
            }
        }
        return null;
    }

    private static boolean matches(JsonObject s, String query) {
        if (query == null) {
            return true;
        }
        String text = (str(s, "Title") + " " + str(s, "Keywords")).toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** The items from "start", at most "numberOfItems" of them. */
    private JsonArray page(List<JsonObject> items, Map<String, List<String>> p) {
        int start = intParam(p, "start", 0);
        int count = intParam(p, "numberOfItems", items.size());
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(items.size(), start + count); i++) {
            page.add(publicCopy(items.get(i)));
        }
        return page;
    }

    private JsonObject space(Map<String, List<String>> p) {
        JsonObject s = find("spaces", ApiStubServer.first(p, "id"));
        if (s == null) {
            return error("GetSpace.1", "No such space");
        }
        JsonObject a = ok();
        a.add("Item", publicCopy(s));
        JsonArray reviews = new JsonArray();
        for (JsonElement r : arr("reviews")) {
            if (eq(str(r.getAsJsonObject(), "SpaceId"), str(s, "Id"))) {
                // the app lists a review's photos from FileImages and shows the first of Images
                JsonObject review = publicCopy(r.getAsJsonObject());
                if (review.has("Images")) {
                    review.add("FileImages", review.get("Images").deepCopy());
                }
                reviews.add(review);
            }
        }
        a.add("ProductReviews", reviews);
        JsonArray relatedGalleries = new JsonArray();
        for (JsonElement g : arr("galleries")) {
            if (g.getAsJsonObject().getAsJsonArray("SpaceIds").contains(new JsonPrimitive(str(s, "Id")))) {
                JsonObject related = new JsonObject();
                related.add("Gallery", publicCopy(g.getAsJsonObject()));
                relatedGalleries.add(related);
            }
        }
        a.add("RelatedGalleries", relatedGalleries);
        a.getAsJsonObject("Item").addProperty("AddedToCount", relatedGalleries.size());
        return a;
    }

    private JsonObject video(Map<String, List<String>> p) {
        JsonObject s = find("spaces", ApiStubServer.first(p, "videoId"));
        if (s == null) {
            return error("GetVideo.1", "No such video");
        }
        JsonObject video = publicCopy(s);
        JsonObject gallery = null;
        for (JsonElement g : arr("galleries")) {
            if (g.getAsJsonObject().getAsJsonArray("SpaceIds").contains(new JsonPrimitive(str(s, "Id")))) {
                gallery = g.getAsJsonObject();
                break;
            }
        }
        JsonObject g = gallery != null ? publicCopy(gallery) : new JsonObject();
        if (gallery == null) {
            g.addProperty("Id", "v" + str(s, "Id"));
            g.addProperty("Title", str(s, "Title"));
        }
        video.add("Gallery", g);
        JsonObject a = ok();
        a.add("Video", video);
        return a;
    }

    /** Galleries by author (CreatedBy; none without an author) or topic (ByTopic, with the topic and its children). */
    private JsonObject galleries(Map<String, List<String>> p) {
        String fl = ApiStubServer.first(p, "fl");
        List<JsonObject> list = new ArrayList<JsonObject>();
        JsonObject a = ok();
        if ("ByTopic".equals(fl)) {
            String topicId = ApiStubServer.first(p, "topicId");
            JsonObject topic = find("topics", topicId);
            if (topic == null) {
                return error("GetGalleries.2", "No such topic");
            }
            a.add("Topic", topic.deepCopy());
            for (JsonElement g : arr("galleries")) {
                if (eq(str(g.getAsJsonObject(), "TopicId"), topicId)) {
                    list.add(g.getAsJsonObject());
                }
            }
        } else {
            String author = ApiStubServer.first(p, "author");
            for (JsonElement g : arr("galleries")) {
                if (author != null && author.equals(str(g.getAsJsonObject().getAsJsonObject("CreatedBy"), "UserName"))) {
                    list.add(g.getAsJsonObject());
                }
            }
        }
        a.add("Galleries", page(list, p));
        a.addProperty("TotalGalleryCount", list.size());
        return a;
    }

    // ---------------------------------------------------------------- cart

    private JsonObject cartOf(String user) {
        String key = user == null ? "" : user;
        JsonObject cart = carts.get(key);
        if (cart == null) {
            cart = new JsonObject();
            cart.add("Items", new JsonArray());
            cart.add("WishList", new JsonArray());
            carts.put(key, cart);
        }
        return cart;
    }

    private JsonObject cart(String user, Map<String, List<String>> p) {
        JsonObject a = ok();
        fillCart(a, cartOf(user));
        return a;
    }

    /**
     * Cart actions on a listing (a space id): add, update (quantity), remove, and moves between the
     * cart and the wish list.
     */
    private JsonObject updateCart(String user, Map<String, List<String>> p) {
        JsonObject cart = cartOf(user);
        String action = ApiStubServer.first(p, "action");
        String listing = ApiStubServer.first(p, "vendorListingId");
        String itemId = ApiStubServer.first(p, "itemId");
        int quantity = intParam(p, "quantity", 1);
        JsonArray items = cart.getAsJsonArray("Items");
        JsonArray wish = cart.getAsJsonArray("WishList");
        JsonObject item = itemId != null ? cartItem(items, "CartItemId", itemId) : cartItem(items, "VendorListingId", listing);
        if (listing == null && item != null) {
            listing = str(item, "VendorListingId");
        }
        JsonObject space = listing == null ? null : find("spaces", listing);
        Integer actual = null;
        switch (action == null ? "" : action) {
            case "add":
                if (space == null) {
                    return error("UpdateCart.1", "No such product");
                }
                int stock = num(space, "Stock");
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("CartItemId", "ci" + nextId++);
                    item.addProperty("VendorListingId", listing);
                    item.addProperty("Quantity", 0);
                    items.add(item);
                }
                actual = Math.min(stock, num(item, "Quantity") + quantity);
                item.addProperty("Quantity", actual);
                break;
            case "update":
                if (item == null) {
                    return error("UpdateCart.2", "No such cart item");
                }
                actual = Math.min(num(find("spaces", listing), "Stock"), quantity);
                item.addProperty("Quantity", actual);
                break;
            case "remove":
                if (item != null) {
                    items.remove(item);
                }
                break;
            case "addToWishList":
                addUnique(wish, listing);
                break;
            case "removeFromWishList":
                wish.remove(new JsonPrimitive(listing));
                break;
            case "moveToWishList":
                if (item != null) {
                    items.remove(item);
                }
                addUnique(wish, listing);
                break;
            case "moveFromWishList":
                wish.remove(new JsonPrimitive(listing));
                if (cartItem(items, "VendorListingId", listing) == null) {
                    JsonObject moved = new JsonObject();
                    moved.addProperty("CartItemId", "ci" + nextId++);
                    moved.addProperty("VendorListingId", listing);
                    moved.addProperty("Quantity", 1);
                    items.add(moved);
                }
                break;
            case "fixCart":
                break;
            default:
                return error("UpdateCart.3", "Unknown action " + action);
        }
        JsonObject a = ok();
        fillCart(a, cart);
        if (actual != null) {
            a.addProperty("ActualQuantity", actual);
        }
        return a;
    }

    private static JsonObject cartItem(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            if (eq(str(e.getAsJsonObject(), field), value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void addUnique(JsonArray array, String value) {
        if (value != null && !array.contains(new JsonPrimitive(value))) {
            array.add(value);
        }
    }

    /** The cart as the app reads it: items grouped by vendor, totals, the wish list. */
    private void fillCart(JsonObject a, JsonObject cart) {
        Map<String, JsonArray> byVendor = new LinkedHashMap<String, JsonArray>();
        int count = 0;
        double total = 0;
        for (JsonElement e : cart.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject space = find("spaces", str(item, "VendorListingId"));
            String vendor = space == null ? "" : String.valueOf(str(space, "CreatedBy"));
            JsonObject out = item.deepCopy();
            double price = space == null ? 0 : space.get("UnitPrice").getAsDouble();
            out.addProperty("Title", space == null ? null : str(space, "Title"));
            out.addProperty("Price", String.format(Locale.US, "%.2f", price));
            out.addProperty("InStock", space != null && num(space, "Stock") > 0);
            out.add("Space", space == null ? new JsonObject() : publicCopy(space));
            if (!byVendor.containsKey(vendor)) {
                byVendor.put(vendor, new JsonArray());
            }
            byVendor.get(vendor).add(out);
            count += num(item, "Quantity");
            total += price * num(item, "Quantity");
        }
        JsonArray vendors = new JsonArray();
        for (Map.Entry<String, JsonArray> v : byVendor.entrySet()) {
            JsonObject vendor = new JsonObject();
            vendor.addProperty("UserName", v.getKey());
            vendor.add("CartItems", v.getValue());
            vendors.add(vendor);
        }
        JsonObject out = new JsonObject();
        out.addProperty("TotalItemsCount", count);
        out.add("Vendors", vendors);
        JsonObject subtotals = new JsonObject();
        subtotals.addProperty("Subtotal", String.format(Locale.US, "%.2f", total));
        subtotals.addProperty("Total", String.format(Locale.US, "%.2f", total));
        subtotals.addProperty("SubtotalAmount", total);
        subtotals.addProperty("TotalAmount", total);
        out.add("Subtotals", subtotals);
        out.addProperty("CurrencyCode", "USD");
        a.add("Cart", out);
        JsonArray wish = new JsonArray();
        for (JsonElement id : cart.getAsJsonArray("WishList")) {
            JsonObject s = find("spaces", id.getAsString());
            if (s != null) {
                wish.add(publicCopy(s));
            }
        }
        a.add("WishList", wish);
        a.addProperty("ShowPaypalBtn", false);
        a.addProperty("HasPaypalOnProfile", false);
    }

    // ---------------------------------------------------------------- users, feeds, notifications

    /**
     * A user's profile ("targetUser", else the signed-in one) and, as "detailLevel" asks (bit 8
     * incoming: the stories of the people the user follows; bit 16 outgoing: the user's own), one
     * page of the activity feed from the given offset (pages of "feedPageSize" stories, newest
     * first; offset "-1" when no more).
     */
    private JsonObject myElvozo(String signedIn, Map<String, List<String>> p) {
        String name = ApiStubServer.first(p, "targetUser") != null ? ApiStubServer.first(p, "targetUser") : signedIn;
        JsonObject user = find("users", "UserName", name);
        if (user == null) {
            return error("API.3", "Authentication is required");
        }
        JsonObject a = ok();
        // whom the user follows (the seed's "Follows") and who follows the user
        JsonArray followings = new JsonArray();
        JsonArray followers = new JsonArray();
        for (JsonElement e : arr("users")) {
            JsonObject other = e.getAsJsonObject();
            JsonArray theirs = other.getAsJsonArray("Follows");
            if (user.has("Follows") && user.getAsJsonArray("Follows").contains(other.get("UserName"))) {
                followings.add(publicCopy(other));
            }
            if (theirs != null && theirs.contains(new JsonPrimitive(name))) {
                followers.add(publicCopy(other));
            }
        }
        JsonObject profile = publicCopy(user);
        if (profile.has("Professional")) {
            // a professional's profile lists the projects the professional published
            JsonArray projects = new JsonArray();
            for (JsonElement e : arr("projects")) {
                if (eq(str(e.getAsJsonObject(), "UserName"), name)) {
                    projects.add(publicCopy(e.getAsJsonObject()));
                }
            }
            JsonObject paged = new JsonObject();
            paged.add("Items", projects);
            profile.getAsJsonObject("Professional").add("Projects", paged);
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("FollowerCount", followers.size());
        stats.addProperty("FollowingCount", followings.size());
        profile.add("Stats", stats);
        a.add("User", profile);
        int detail = intParam(p, "detailLevel", 0);
        if ((detail & 4) != 0) {
            JsonObject follows = new JsonObject();
            follows.add("Followings", followings);
            follows.add("Followers", followers);
            a.add("Follows", follows);
        }
        if ((detail & 8) != 0) {
            a.add("IncomingFeed", feedPage(activityOf(user.getAsJsonArray("Follows")), ApiStubServer.first(p, "incomingFeedOffset")));
        }
        if ((detail & 16) != 0) {
            JsonArray self = new JsonArray();
            self.add(name);
            a.add("OutgoingFeed", feedPage(activityOf(self), ApiStubServer.first(p, "outgoingFeedOffset")));
        }
        a.add("GallerySharedUsers", new JsonArray());
        a.addProperty("TokenRefreshTs", System.currentTimeMillis() / 1000);
        return a;
    }

    /** The activity stories whose owner (UserName) is one of the given users, newest first. */
    private List<JsonObject> activityOf(JsonArray owners) {
        List<JsonObject> stories = new ArrayList<JsonObject>();
        for (JsonElement e : arr("activity")) {
            if (owners != null && owners.contains(e.getAsJsonObject().get("UserName"))) {
                stories.add(e.getAsJsonObject());
            }
        }
        stories.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return Long.compare(y.get("Timestamp").getAsLong(), x.get("Timestamp").getAsLong());
            }
        });
        return stories;
    }

    private JsonObject feedPage(List<JsonObject> stories, String offset) {
        int start = offset == null || offset.isEmpty() ? 0 : Integer.parseInt(offset);
        int size = seed.get("feedPageSize").getAsInt();
        JsonObject feed = new JsonObject();
        JsonObject resolved = new JsonObject();
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(stories.size(), start + size); i++) {
            JsonObject story = stories.get(i).deepCopy();
            String tag = str(story, "Tag");
            String objectId = str(story, "ObjectId");
            story.remove("Tag");
            story.remove("ObjectId");
            JsonObject target = find(collectionOfTag(tag), objectId);
            if (target != null) {
                if (!resolved.has(tag)) {
                    resolved.add(tag, new JsonArray());
                }
                resolved.getAsJsonArray(tag).add(publicCopy(target));
                JsonObject attachment = new JsonObject();
                JsonArray ids = new JsonArray();
                ids.add(objectId);
                attachment.add(tag, ids);
                story.add("Attachment", attachment);
            }
            page.add(story);
        }
        feed.add("Stories", page);
        feed.add("ResolvedObjects", resolved);
        feed.addProperty("FeedOffset", start + size >= stories.size() ? "-1" : String.valueOf(start + size));
        return feed;
    }

    private static String collectionOfTag(String tag) {
        switch (tag) {
            case "g": return "galleries";
            case "q": return "questions";
            case "u": return "users";
            case "pj": return "projects";
            default: return "spaces";
        }
    }

    /** One page of the home feed from "homeFeedOffset" ("-1" when no more). */
    private JsonObject homeFeed(Map<String, List<String>> p) {
        JsonArray stories = arr("homeFeed");
        String offset = ApiStubServer.first(p, "homeFeedOffset");
        int start = offset == null || offset.isEmpty() ? 0 : Integer.parseInt(offset);
        int size = seed.get("feedPageSize").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(stories.size(), start + size); i++) {
            page.add(stories.get(i).deepCopy());
        }
        JsonObject a = ok();
        a.add("Stories", page);
        a.addProperty("FeedOffset", start + size >= stories.size() ? "-1" : String.valueOf(start + size));
        return a;
    }

    /** The signed-in user's notifications newer than "lastTimestamp", and the unseen count. */
    private JsonObject notifications(String user, Map<String, List<String>> p) {
        long seen = notificationsSeen.containsKey(user) ? notificationsSeen.get(user) : 0;
        long since = p.containsKey("lastTimestamp") ? Long.parseLong(ApiStubServer.first(p, "lastTimestamp")) : 0;
        JsonArray list = new JsonArray();
        int unseen = 0;
        long last = 0;
        for (JsonElement e : arr("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (!eq(str(n, "UserName"), user)) {
                continue;
            }
            long created = n.get("Created").getAsLong();
            last = Math.max(last, created);
            if (created > seen) {
                unseen++;
            }
            if (created > since && !"Yes".equals(ApiStubServer.first(p, "countOnly"))) {
                list.add(n.deepCopy());
            }
        }
        JsonObject a = ok();
        a.add("Notifications", list);
        a.addProperty("TotalUnseenCount", unseen);
        a.addProperty("TotalUnviewedCount", unseen);
        a.addProperty("TotalItemCount", list.size());
        a.addProperty("LastTimestamp", last);
        JsonObject counts = new JsonObject();
        JsonObject activity = new JsonObject();
        activity.addProperty("Unviewed", unseen);
        activity.addProperty("Total", list.size());
        counts.add("activity", activity);
        int messages = 0;
        for (JsonElement e : arr("messages")) {
            JsonObject recipient = e.getAsJsonObject().getAsJsonObject("Recipient");
            if (recipient != null && eq(str(recipient, "UserName"), user) && e.getAsJsonObject().get("Created").getAsLong() > seen) {
                messages++;
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("Unviewed", messages);
        counts.add("message", message);
        a.add("Counts", counts);
        return a;
    }

    private JsonObject notificationsViewed(String user) {
        notificationsSeen.put(user, System.currentTimeMillis() / 1000 + 1);
        return ok();
    }

    // ---------------------------------------------------------------- galleries, analytics, tests

    /** Adds spaces (galleryItemIds, or "id") to a gallery, or to a new one when "gid" is absent. */
    private JsonObject addToGallery(String user, Map<String, List<String>> p) {
        String gid = ApiStubServer.first(p, "gid");
        JsonObject gallery = gid == null ? null : find("galleries", gid);
        if (gallery == null) {
            if (gid != null) {
                return error("AddToGallery.1", "No such gallery");
            }
            gallery = new JsonObject();
            gallery.addProperty("Id", "g" + (100 + nextId++));
            gallery.addProperty("Title", ApiStubServer.first(p, "galleryTitle"));
            gallery.addProperty("Description", ApiStubServer.first(p, "galleryDesc"));
            JsonObject author = new JsonObject();
            author.addProperty("UserName", user);
            gallery.add("CreatedBy", author);
            gallery.add("SpaceIds", new JsonArray());
            arr("galleries").add(gallery);
        }
        List<String> ids = new ArrayList<String>();
        String itemIds = ApiStubServer.first(p, "galleryItemIds");
        if (itemIds != null && !itemIds.isEmpty()) {
            ids.addAll(Arrays.asList(itemIds.split(",")));
        } else if (ApiStubServer.first(p, "id") != null) {
            ids.add(ApiStubServer.first(p, "id"));
        }
        for (String id : ids) {
            addUnique(gallery.getAsJsonArray("SpaceIds"), id);
        }
        JsonObject a = ok();
        a.addProperty("GalleryId", str(gallery, "Id"));
        a.add("Gallery", publicCopy(gallery));
        return a;
    }

    private JsonObject postMobileLog(Map<String, List<String>> p) {
        String batch = ApiStubServer.first(p, "logBatch");
        if (batch == null) {
            return error("PostMobileLog.1", "No logBatch");
        }
        try {
            new JsonParser().parse(batch).getAsJsonObject().getAsJsonArray("LogEntries");
        } catch (RuntimeException e) {
            return error("PostMobileLog.2", "Bad logBatch");
        }
        analyticsBatches.add(batch);
        return ok();
    }

    /**
     * The tests, each with its variants; the overrides the app sends ({"id":"variant",...}: the
     * classic "overrides" parameter, or the GraphQL body's "overrides" object) pick a variant.
     */
    private JsonObject activeTests(JsonObject overrides) {
        JsonArray tests = new JsonArray();
        for (JsonElement e : arr("tests")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            if (overrides != null && str(overrides, str(t, "Id")) != null) {
                t.addProperty("Var", str(overrides, str(t, "Id")));
            }
            tests.add(t);
        }
        JsonObject a = ok();
        a.add("Tests", tests);
        return a;
    }

    // ---------------------------------------------------------------- sketches, 3D

    private JsonObject getSketch(Map<String, List<String>> p) {
        JsonObject sketch = sketches.get(ApiStubServer.first(p, "sketchId"));
        if (sketch == null) {
            return error("GetSketch.1", "No such sketch");
        }
        JsonObject a = ok();
        a.add("Sketch", sketch.deepCopy());
        return a;
    }

    /**
     * Add makes a sketch at revision 1; Update stores new data when "revision" is the stored one and
     * raises the revision by one, else it refuses with the stored sketch (SetSketch.3).
     */
    private JsonObject setSketch(String user, Map<String, List<String>> p) {
        String operation = ApiStubServer.first(p, "operation");
        JsonObject sketch;
        if ("Add".equals(operation)) {
            sketch = new JsonObject();
            String id = "s" + (100 + nextId++);
            sketch.addProperty("SketchId", id);
            sketch.addProperty("Revision", 1);
            sketch.addProperty("SpaceId", ApiStubServer.first(p, "houseId") != null ? ApiStubServer.first(p, "houseId") : "sp" + id);
            sketch.addProperty("GalleryId", ApiStubServer.first(p, "galleryId"));
            sketch.add("Items", new JsonArray());
            sketches.put(id, sketch);
        } else {
            sketch = sketches.get(ApiStubServer.first(p, "sketchId"));
            if (sketch == null) {
                return error("SetSketch.1", "No such sketch");
            }
            int revision = intParam(p, "revision", -1);
            if (revision != sketch.get("Revision").getAsInt()) {
                JsonObject a = error("SetSketch.3", "The sketch was changed by someone else");
                a.add("Sketch", sketch.deepCopy());
                return a;
            }
            sketch.addProperty("Revision", revision + 1);
        }
        sketch.addProperty("Data", ApiStubServer.first(p, "data"));
        sketch.addProperty("Comment", ApiStubServer.first(p, "comment"));
        JsonObject a = ok();
        a.add("Sketch", sketch.deepCopy());
        return a;
    }

    private JsonObject tileTotalPrice(Map<String, List<String>> p) {
        JsonObject tile = find("spaces", ApiStubServer.first(p, "vid"));
        if (tile == null) {
            return error("GetTileTotalPrice.1", "No such listing");
        }
        double total = tile.get("UnitPrice").getAsDouble() * intParam(p, "quantity", 0);
        JsonObject price = new JsonObject();
        price.addProperty("FinalPriceStr", String.format(Locale.US, "$%,.2f", total));
        JsonObject a = ok();
        a.add("TotalPrice", price);
        return a;
    }

    private JsonObject designMetaData() {
        JsonObject a = ok();
        a.add("Templates", arr("designTemplates").deepCopy());
        return a;
    }

    /** The sticker groups of the sketch editor's decal palette, paged like the other lists. */
    private JsonObject stickers(Map<String, List<String>> p) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : arr("stickerGroups")) {
            groups.add(e.getAsJsonObject());
        }
        JsonObject a = ok();
        a.add("StickerGroups", page(groups, p).deepCopy());
        return a;
    }

    private JsonObject liveDesignSessions() {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("liveDesignSessions")) {
            if ("Awaiting".equals(str(e.getAsJsonObject(), "Status"))) {
                list.add(e.deepCopy());
            }
        }
        JsonObject a = ok();
        a.add("Sessions", list);
        return a;
    }

    // ---------------------------------------------------------------- GraphQL

    /**
     * A GraphQL query by name (the mock redirect rule's URL names it); its parameters come in the
     * JSON body.
     */
    synchronized String graphql(String query, String body) {
        JsonObject params = body == null || body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
        JsonObject a;
        if ("getDetailedSpecsByProductId".equals(query)) {
            JsonObject space = find("spaces", str(params, "productId"));
            if (space == null) {
                a = error("GQL.2", "No such product");
            } else {
                a = ok();
                a.add("GetDetailedSpecsByProductId", space.has("SpecGroups") ? space.get("SpecGroups").deepCopy() : new JsonArray());
            }
        } else if ("getSearchSuggestions".equals(query)) {
            a = searchSuggestions(str(params, "searchTerm"));
        } else if ("getActiveMobileTests".equals(query)) {
            a = activeTests(params.getAsJsonObject("overrides"));
        } else {
            a = error("GQL.1", "Unknown query " + query);
        }
        return a.toString();
    }

    /** Suggestions grouped by type: the seed's terms and titles that start with the typed text. */
    private JsonObject searchSuggestions(String term) {
        String t = term == null ? "" : term.toLowerCase(Locale.ROOT);
        JsonArray groups = new JsonArray();
        for (JsonElement e : arr("searchSuggestions")) {
            JsonObject group = e.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement i : group.getAsJsonArray("Items")) {
                if (str(i.getAsJsonObject(), "Text").toLowerCase(Locale.ROOT).startsWith(t)) {
                    items.add(i.deepCopy());
                }
            }
            if (items.size() > 0) {
                JsonObject out = new JsonObject();
                out.add("Header", group.get("Header").deepCopy());
                out.add("Items", items);
                groups.add(out);
            }
        }
        JsonObject a = ok();
        a.add("SearchSuggestions", groups);
        return a;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * What an app link names (elvozo://space/ID, gallery/ID, project/ID, user/NAME), when that object
     * exists: its type and id (a user by name), and the link itself as Url.
     */
    private JsonObject urlDescriptor(String url) {
        String[] parts = url == null || !url.startsWith("elvozo://") ? new String[0] : url.substring("elvozo://".length()).split("/");
        JsonObject d = new JsonObject();
        d.addProperty("Url", url);
        if (parts.length == 2 && "space".equals(parts[0]) && find("spaces", parts[1]) != null) {
            d.addProperty("Type", "Photo");
            d.addProperty("ObjectId", parts[1]);
        } else if (parts.length == 2 && "gallery".equals(parts[0]) && find("galleries", parts[1]) != null) {
            d.addProperty("Type", "Gallery");
            d.addProperty("ObjectId", parts[1]);
        } else if (parts.length == 2 && "project".equals(parts[0]) && find("projects", parts[1]) != null) {
            d.addProperty("Type", "Project");
            d.addProperty("ObjectId", parts[1]);
        } else if (parts.length == 2 && "user".equals(parts[0]) && find("users", "UserName", parts[1]) != null) {
            JsonElement pro = find("users", "UserName", parts[1]).get("IsProfessional");
            d.addProperty("Type", pro != null && pro.getAsBoolean() ? "Professional" : "User");
            d.addProperty("UserName", parts[1]);
        } else {
            return error("GetUrlDescriptor.1", "Unknown link " + url);
        }
        JsonObject a = ok();
        a.add("UrlDescriptor", d);
        return a;
    }

    private JsonObject byId(String collection, String id, String field) {
        JsonObject o = find(collection, id);
        if (o == null) {
            return error("API.2", "No such object " + id);
        }
        JsonObject a = ok();
        a.add(field, publicCopy(o));
        return a;
    }

    private JsonObject byKey(String map, String key, String method) {
        JsonObject all = seed.getAsJsonObject(map);
        if (key == null || all == null || !all.has(key)) {
            return error(method + ".1", "Nothing for " + key);
        }
        JsonObject a = ok();
        for (Map.Entry<String, JsonElement> e : all.getAsJsonObject(key).entrySet()) {
            a.add(e.getKey(), e.getValue().deepCopy());
        }
        return a;
    }

    private static JsonObject ok() {
        JsonObject a = new JsonObject();
        a.addProperty("Version", 1);
        a.addProperty("Ack", "Success");
        a.addProperty("Timestamp", System.currentTimeMillis() / 1000);
        return a;
    }

    private static JsonObject error(String code, String message) {
        JsonObject a = new JsonObject();
        a.addProperty("Version", 1);
        a.addProperty("Ack", "Error");
        a.addProperty("Timestamp", System.currentTimeMillis() / 1000);
        a.addProperty("ErrorCode", code);
        a.addProperty("ShortMessage", message);
        a.addProperty("LongMessage", message);
        JsonArray errors = new JsonArray();
        JsonObject e = new JsonObject();
        e.addProperty("Code", code);
        e.addProperty("Message", message);
        errors.add(e);
        a.add("Errors", errors);
        return a;
    }

    /**
     * A copy without the stand-in's own bookkeeping fields. A gallery gets its item count and cover
     * images (the first image of each of its first four spaces); each image gets its dynamic thumbs.
     */
    private JsonObject publicCopy(JsonObject o) {
        if (o == null) {
            return null;
        }
        JsonObject copy = o.deepCopy();
        if (o.has("SpaceIds")) {
            JsonArray covers = new JsonArray();
            for (JsonElement id : o.getAsJsonArray("SpaceIds")) {
                JsonObject s = find("spaces", id.getAsString());
                if (s != null && s.has("Images") && covers.size() < 4) {
                    covers.add(s.getAsJsonArray("Images").get(0).deepCopy());
                }
            }
            copy.addProperty("GalleryItemsCount", o.getAsJsonArray("SpaceIds").size());
            copy.add("CoverImages", covers);
        }
        for (String internal : Arrays.asList("Keywords", "Facets", "Stock", "UnitPrice", "SpecGroups", "SpaceIds", "TopicId", "ProjectId", "Follows")) {
            copy.remove(internal);
        }
        for (String images : Arrays.asList("Images", "CoverImages")) {
            if (copy.has(images)) {
                for (JsonElement image : copy.getAsJsonArray(images)) {
                    addDynamicThumbs(image.getAsJsonObject());
                }
            }
        }
        return copy;
    }

    /**
     * The dynamic thumbs of an image (sizes 100-104: boxes of 128 to 1024 px), made from its first
     * thumb: its URL with the size id in place of the thumb's, its shape scaled into the box.
     */
    private static void addDynamicThumbs(JsonObject image) {
        JsonArray thumbs = image.getAsJsonArray("Thumbs");
        if (image.has("DynamicThumbs") || thumbs == null || thumbs.size() == 0) {
            return;
        }
        JsonObject thumb = thumbs.get(0).getAsJsonObject();
        int width = num(thumb, "Width");
        int height = num(thumb, "Height");
        int[] boxes = {128, 256, 512, 768, 1024};
        JsonArray dynamic = new JsonArray();
        for (int i = 0; i < boxes.length; i++) {
            double scale = (double) boxes[i] / Math.max(1, Math.max(width, height));
            JsonObject t = new JsonObject();
            t.addProperty("Url", str(thumb, "Url").replaceFirst("_[0-9]+(\\.[a-z]+)$", "_" + (100 + i) + "$1"));
            t.addProperty("Width", Math.round(width * scale));
            t.addProperty("Height", Math.round(height * scale));
            t.addProperty("Size", String.valueOf(100 + i));
            dynamic.add(t);
        }
        image.add("DynamicThumbs", dynamic);
    }

    private JsonArray arr(String name) {
        JsonArray a = seed.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            seed.add(name, a);
        }
        return a;
    }

    private JsonObject find(String collection, String id) {
        return find(collection, "Id", id);
    }

    private JsonObject find(String collection, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : arr(collection)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }

    private static int num(JsonObject o, String name) {
        return o == null || !o.has(name) ? 0 : o.get(name).getAsInt();
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static int intParam(Map<String, List<String>> p, String name, int fallback) {
        String v = ApiStubServer.first(p, name);
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
