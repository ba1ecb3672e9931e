package loading

/** Called when the icon on the right of a RightCompoundTouchableEditText is tapped. */
fun interface IconClickListener {
    fun onIconClicked()
}
