package com.norvomex.framework

import com.elvozo.utils.MeasurementsUtils

/** The measure-unit choices, and the strings they are stored under (same order). */
object Params {
    fun getMeasureUnitsOptions(): List<MeasurementsUtils.Units> =
        listOf(MeasurementsUtils.Units.IMPERIAL, MeasurementsUtils.Units.METRIC)

    fun getMeasureUnitsOptionsStrings(): List<String> = listOf("Imperial", "Metric")
}
