package com.privirix.project

import com.norvomex.framework.BaseViewModel

/** The project container's view model; the project itself is the app's current project. */
class SingleProjectViewModel : BaseViewModel()
