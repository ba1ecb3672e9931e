package com.elvozo.analytics;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\bf\u0018\u00002\u00020\u0001¨\u0006\u0002"}, d2 = {"Lcom/elvozo/mobile/analytics/UrlDescriptorType;", "", "analytics"})
public interface UrlDescriptorType {
}
