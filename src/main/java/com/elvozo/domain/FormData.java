/*
 * A form, described as the list of its Field entries.
 */
package com.elvozo.domain;

import java.util.List;

public class FormData {
  public List<Field> Fields;
}
