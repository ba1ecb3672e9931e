package com.norvomex.login

/** The login screen's step: asking for the email, or telling that the magic link was sent. */
enum class LoginViewState { Magic, MagicSuccess }
