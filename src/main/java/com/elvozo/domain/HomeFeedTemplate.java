package com.elvozo.domain;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\u000e\n\u0002\b\u001f\b\u0086\u0001\u0018\0 !2\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001!B\u0017\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0005R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007R\u0011\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0007j\u0002\b\tj\u0002\b\nj\u0002\b\u000bj\u0002\b\fj\u0002\b\rj\u0002\b\u000ej\u0002\b\u000fj\u0002\b\u0010j\u0002\b\u0011j\u0002\b\u0012j\u0002\b\u0013j\u0002\b\u0014j\u0002\b\u0015j\u0002\b\u0016j\u0002\b\u0017j\u0002\b\u0018j\u0002\b\u0019j\u0002\b\u001aj\u0002\b\u001bj\u0002\b\u001cj\u0002\b\u001dj\u0002\b\u001ej\u0002\b\u001fj\u0002\b \u00a8\u0006\""}, d2 = {"Lcom/elvozo/domain/HomeFeedTemplate;",
		"", "id", "", "prettyName", "(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;)V", "getId",
		"()Ljava/lang/String;", "getPrettyName", "GALLERY", "SPACE", "QUESTION", "SPACE_SPONSORED", "PRO_PROMO",
		"SHOP_STORY_PROMO", "SPECIAL_SPACE", "QUICK_LINK_FOR_SHOP", "QUICK_LINK_FOR_PROS", "CUSTOMIZE_FEED", "VIDEO",
		"IMAGE", "PRO_WIZARD_ENTRY_POINTS", "TRADE", "PROMO_VIDEO", "SHOP_BY_DEPARTMENTS", "PRO_SERVICES", "STORIES",
		"ROOM_CATEGORIES", "ROOM_BY_STYLE_CATEGORIES", "PRO_BANNER", "PHOTOS", "SHOP_BY_DEPARTMENTS_SINGLE_ROW",
		"SALES", "Companion", "core"})
public enum HomeFeedTemplate {
	GALLERY("1", "TEMPLATE_GALLERY"),
	SPACE("2", "TEMPLATE_SPACE"),
	QUESTION("3", "TEMPLATE_QUESTION"),
	SPACE_SPONSORED("4", "TEMPLATE_SPACE_SPONCSERED"),
	PRO_PROMO("6", "TEMPLATE_PRO_PROMO"),
	SHOP_STORY_PROMO("7", "TEMPLATE_SHOP_STORY_PROMO"),
	SPECIAL_SPACE("8", "TEMPLATE_SPECIAL_SPACE"),
	QUICK_LINK_FOR_SHOP("9", "TEMPLATE_QUICK_LINK_FOR_SHOP"),
	QUICK_LINK_FOR_PROS("10", "TEMPLATE_QUICK_LINK_FOR_PROS"),
	CUSTOMIZE_FEED("11", "TEMPLATE_CUSTOMIZE_FEED"),
	VIDEO("12", "TEMPLATE_VIDEO"),
	IMAGE("13", "TEMPLATE_IMAGE"),
	PRO_WIZARD_ENTRY_POINTS("14", "TEMPLATE_PRO_WIZARD_ENTRY_POINTS"),
	TRADE("15", "TEMPLATE_TRADE"),
	PROMO_VIDEO("16", "TEMPLATE_TRADE_VIDEO"),
	SHOP_BY_DEPARTMENTS("19", "TEMPLATE_SHOP_BY_DEPARTMENTS"),
	PRO_SERVICES("20", "TEMPLATE_PRO_SERVICES"),
	STORIES("21", "TEMPLATE_STORIES"),
	ROOM_CATEGORIES("22", "TEMPLATE_ROOM_CATEGORIES"),
	ROOM_BY_STYLE_CATEGORIES("23", "TEMPLATE_ROOM_BY_STYLE_CATEGORIES"),
	PRO_BANNER("24", "TEMPLATE_PRO_BANNER"),
	PHOTOS("26", "TEMPLATE_PHOTOS"),
	SHOP_BY_DEPARTMENTS_SINGLE_ROW("27", "SHOP_BY_DEPARTMENTS_SINGLE_ROW"),
	SALES("28", "TEMPLATE_SALES");
	public static final Companion Companion = new Companion(null);
	private final String id;
	private final String prettyName;

	private HomeFeedTemplate(String id, String prettyName) {
		this.id = id;
		this.prettyName = prettyName;
	}

	public final String getId() {
		return id;
	}

	public final String getPrettyName() {
		return prettyName;
	}

	public static final HomeFeedTemplate get(String id) {
		return HomeFeedTemplate.Companion.get(id);
	}

	public static final boolean contains(String id) {
		return HomeFeedTemplate.Companion.contains(id);
	}

	public static final String name(String id) {
		return HomeFeedTemplate.Companion.name(id);
	}

	@Metadata(mv = {1, 1, 13}, d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007J\u0014\u0010\u0007\u001a\u0004\u0018\u00010\b2\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0007J\u0012\u0010\t\u001a\u0004\u0018\u00010\u00062\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\n"}, d2 = {"Lcom/elvozo/domain/HomeFeedTemplate$Companion;", "", "()V", "contains", "", "id", "", "get", "Lcom/elvozo/domain/HomeFeedTemplate;", "name", "core"})
	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final boolean contains(String id) {
			Intrinsics.checkParameterIsNotNull(id, "id");
			return get(id) != null;
		}

		public final String name(String id) {
			Intrinsics.checkParameterIsNotNull(id, "id");
			HomeFeedTemplate template = get(id);
			return template != null ? template.getPrettyName() : null;
		}

		public final HomeFeedTemplate get(String id) {
			for (Object element : HomeFeedTemplate.values()) {
				HomeFeedTemplate it = (HomeFeedTemplate) element;
				if (Intrinsics.areEqual(it.getId(), id)) {
					return (HomeFeedTemplate) element;
				}
			}
			return null;
		}
	}
}
