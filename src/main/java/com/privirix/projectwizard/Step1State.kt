package com.privirix.projectwizard

/** The wizard's first step: the project's name (required) and notes. */
class Step1State : StepState {
    var name: String = ""
    var description: String? = null

    override fun isValid(): Boolean = name.isNotBlank()
}
