package extensions

/** The side of a text view a compound icon goes on. */
enum class Position { Left, Top, Right, Bottom }
