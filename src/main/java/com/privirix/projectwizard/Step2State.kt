package com.privirix.projectwizard

/** The wizard's second step: the chosen client (required). */
class Step2State : StepState {
    private var clientItemId: String? = null

    fun setClientItemId(itemId: String?) {
        clientItemId = itemId
    }

    override fun isValid(): Boolean = clientItemId != null
}
