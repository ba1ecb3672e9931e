package com.norvomex.framework.stt

/** Request codes of the speech-to-text fields (each is the key its result comes back under). */
object Constants {
    const val STT_TASK_TITLE = 3001
    const val STT_TASK_DESCRIPTION = 3002
}
