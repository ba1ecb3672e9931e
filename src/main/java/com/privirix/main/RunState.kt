package com.privirix.main

/** Whether the stopwatch runs or is paused. */
enum class RunState { RESUMED, PAUSED }
