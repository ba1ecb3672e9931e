package com.elvozo.domain.dynamiclayout;

/**
 * Column span of a layout item.
 */
public interface SpanSizeProvider {
	int getSpanSize(int position);
}
