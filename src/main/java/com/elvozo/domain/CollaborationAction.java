/*
 * Four collaboration actions, view, edit, none and delete, with no extra data.
 */
package com.elvozo.domain;

public enum CollaborationAction {
  view,
  edit,
  none,
  delete
}
