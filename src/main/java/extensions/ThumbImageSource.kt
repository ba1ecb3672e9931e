package extensions

/** A product image: its full-size url, its thumbnail url and the size it is shown at. */
class ThumbImageSource(val fullImage: String, val thumb: String?) {
    class Size(var width: Int = 0, var height: Int = 0)

    private val size = Size()

    fun getSize(): Size = size
}
