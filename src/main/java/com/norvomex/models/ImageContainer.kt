/*
 * Wraps an optional image with an id, cover flag and position.
 */
package com.norvomex.models

import java.io.Serializable

data class ImageContainer(
        val id: String,
        val image: Image?,
        val cover: Boolean,
        val position: Int
): Listable, Serializable {
    /**
     * The list item id is the container's id.
     */
    override fun getItemId(): String {
        return id
    }
}
