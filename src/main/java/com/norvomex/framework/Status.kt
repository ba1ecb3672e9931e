package com.norvomex.framework

/** The state of an operation, as the floor-plan screen reads it. */
enum class Status { Success, Loading, Error }
