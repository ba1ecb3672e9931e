/*
 * Describes one section of a sectioned screen and keeps a static registry of section kinds keyed
 * by string. Each SectionHandler constant only supplies a key, and the static block puts every one
 * of them into SectionHandlers through register, so a handler can be looked up by its key string.
 * A Section instance carries its title, id, images, sale end data, layout and its list of
 * SectionItem entries. It exposes the title, id and main image through the BaseEntry getters.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;

import java.util.HashMap;
import java.util.Map;

public class Section extends BaseEntry {

    /**
     * The transient modifier keeps this field out of Java serialization. Nothing in this class
     * reads or writes it.
     */
    private transient EntryList2                    listAsEntries;

    /**
     * These section id strings are public static but not final, so any code can reassign them at
     * runtime, unlike the final handler constants below.
     */
    public static String                            FIRST_ORDER          = "FirstOrder";

    /**
     * This holds the same text as the key of the UpcomingSales handler.
     */
    public static String                            UPCOMING_SALES_ID          = "UpcomingSales";

    public static String                            TRADE_PROGRAM_SECTION_ID          = "TradeProgram";

    public static String                            ALL_SALES          = "AllSales";

    /**
     * This is the whole contract for a section kind: a single string key, which becomes the map
     * key in SectionHandlers.
     */
    public interface SectionHandler {
        String getKey();
    }

    /**
     * The registry from key to handler, filled by the static block. Because it is a HashMap,
     * registering a second handler with an existing key replaces the earlier entry, and looking up
     * an unknown key returns null.
     */
    public static Map<String, SectionHandler>       SectionHandlers      = new HashMap<String, Section.SectionHandler>();

    /**
     * Its key is a literal with the same text as Type_SaleHeader, so reassigning Type_SaleHeader
     * does not change this handler's key.
     */
    public static final SectionHandler              SaleHeader           = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return "SaleHeader";
                                                                             }

                                                                         };
    public static final SectionHandler              BigCarousel          = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return "BigCarousel";
                                                                             }

                                                                         };

    public static final SectionHandler              SmallCarousel        = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return "SmallCarousel";
                                                                             }

                                                                         };

    public static final SectionHandler              Mosaic               = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return "Mosaic";
                                                                             }

                                                                         };

    public static final SectionHandler              Grid                 = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return "Grid";
                                                                             }

                                                                         };

    public static final SectionHandler              ProductsCarousel     = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return "ProductsCarousel";
                                                                             }

                                                                         };

    /**
     * Its key is DailySales_Grid rather than the field name, which keeps it distinct from the
     * DailySales handler's key in the registry.
     */
    public static final SectionHandler              DailySalesCarousel   = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return "DailySales_Grid";
                                                                             }

                                                                         };

    /**
     * Unlike the literal keys, GridWithShowMore reads this field on every getKey call. If the
     * field is reassigned, later getKey calls return the new text, but the map key stays the value
     * it had when register ran.
     */
    public static String                            Type_GridWithShowMore       = "GridWithShowMore";

    /**
     * GalleryGroup reads this field in the same way, with the same effect on the map key after
     * reassignment.
     */
    public static String                            Type_GalleryGroup           = "GalleryGroup";

    /**
     * The key comes from Type_GridWithShowMore at call time, not from a copy made at construction.
     */
    public static final SectionHandler              GridWithShowMore     = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return Type_GridWithShowMore;
                                                                             }

                                                                         };

    public static final SectionHandler              GalleryGroup         = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return Type_GalleryGroup;
                                                                             }

                                                                         };

    public static final SectionHandler              PopularSaleCategories= new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return "PopularSaleCategories";
                                                                             }

                                                                         };

    public static final SectionHandler              AllSaleDepartments   = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return "AllSaleDepartments";
                                                                             }

                                                                         };

    public static final SectionHandler              DailySales           = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return "DailySales";
                                                                             }

                                                                         };

    public static final SectionHandler              FeaturedSales        = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return "FeaturedSales";
                                                                             }

                                                                         };

    
    public static final SectionHandler              UpcomingSales        = new SectionHandler() {

                                                                             @Override
                                                                             public String getKey() {
                                                                                 return "UpcomingSales";
                                                                             }

                                                                         };

    /**
     * Type_SaleHeader has the same text as the SaleHeader handler's literal key. Type_SaleFooter
     * supplies the key of the private SaleFooter handler.
     */
    public static String                            Type_SaleHeader      = "SaleHeader";
    public static String                            Type_SaleFooter      = "SaleFooter";

    
    /**
     * This handler is private, but the static block still registers it, so outside code can reach
     * it only through SectionHandlers.
     */
    private static final SectionHandler SaleFooter = new SectionHandler() {

        @Override
        public String getKey() {
            return Type_SaleFooter;
        }

    };

    public static final SectionHandler Banner = new SectionHandler() {

        @Override
        public String getKey() {
            return "Banner";
        }

    };

    /**
     * register calls getKey once and stores the handler under that value. A key that changes later
     * is not re-indexed.
     */
    public static void register(SectionHandler handler) {
        SectionHandlers.put(handler.getKey(), handler);
    }

    static {
        // Static initializers run in textual order, so this block must stay below the handler
        // fields; placed above them, it would pass null and handler.getKey() would throw a
        // NullPointerException. All sixteen keys registered here are distinct, so the registration
        // order has no effect on the map's contents.
        register(DailySalesCarousel);
        register(BigCarousel);
        register(Grid);
        register(SmallCarousel);
        register(Mosaic);
        register(SaleHeader);
        register(SaleFooter);
        register(GridWithShowMore);
        register(GalleryGroup);
        register(Banner);
        register(ProductsCarousel);
        register(AllSaleDepartments);
        register(PopularSaleCategories);
        register(DailySales);
        register(FeaturedSales);
        register(UpcomingSales);
    }

    public UrlDescriptor                            UrlDescriptor;

    /**
     * This is a Long object rather than a primitive, so null is a possible value.
     */
    public Long                                     SaleEndTime;

    public String                                   SaleEndMessage;

    /**
     * image1Descriptor uses only this image; BannerImage and NarrowBannerImage are just carried as
     * data.
     */
    public Image                                    Image;

    public Image                                    BannerImage;

    public Image                                    NarrowBannerImage;

    public SectionLayout                            Layout;

    public String                                   Title;

    public String                                   ID;

    public String                                   Subtitle;

    public String                                   Type;

    /**
     * The section's items, each of which resolves its own payload through
     * SectionItem.resolveEntry.
     */
    public EntryList<SectionItem>                          List;
    
    public Section() {

    }

    /**
     * This returns the Title field unchanged, which may be null.
     */
    @Override
    public String getTitle() {
        return Title;
    }

    @Override
    public String getId() {
        return ID;
    }
    
    

    /**
     * Returns null when the section has no Image; otherwise it delegates to that image's thumbnail
     * descriptor.
     */
    @Override
    public ImageSource image1Descriptor() {
        if (Image != null) {
            return Image.getThumbDescriptor();
        }
        return null;
    }

}
