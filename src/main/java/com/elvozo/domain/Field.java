/*
 * Describes one form field: its type, labels, verification state, validation message and list of
 * values.
 */
package com.elvozo.domain;

import java.util.List;

public class Field {
  public String Id;
  public String Type;
  public String Title;
  public Boolean IsVerified;
  public String Source;
  public String ValidationMessage;
  public String Subtitle;
  public List<String> Value;
}
