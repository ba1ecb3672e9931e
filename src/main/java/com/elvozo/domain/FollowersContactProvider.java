/*
 * Holds a reference to the application and defines no behavior of its own.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;

public class FollowersContactProvider {

	BaseElvozoApplication app;

}
