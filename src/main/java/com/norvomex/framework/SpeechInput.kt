package com.norvomex.framework

/** Request codes of the speech-to-text fields of the project wizard. */
object SpeechInput {
    object Fields {
        fun projectTitleFieldId(): Int = 3101
        fun projectNotesFieldId(): Int = 3102
    }
}
