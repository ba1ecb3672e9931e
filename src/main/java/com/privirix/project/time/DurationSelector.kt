/*
 * Function object that maps each TimeTrack to its duration and can be passed as a selector.
 */
package com.privirix.project.time

import com.norvomex.models.TimeTrack

object DurationSelector: (TimeTrack) -> Float {
    private fun durationOf(timeTrack: TimeTrack) = timeTrack.duration
    override fun invoke(t: TimeTrack): Float {
        return durationOf(t)
    }
}
